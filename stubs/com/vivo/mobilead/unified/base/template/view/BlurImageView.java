// Stand-in for the vendor ad SDK's template view com.vivo.mobilead.unified.base.template.view.BlurImageView (not in the sources): the
// template's image pair (left and right sources named by the template), shown or hidden with the sound state; drawn with a plain ImageView.
package com.vivo.mobilead.unified.base.template.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class BlurImageView extends ViewBase {

    private final String leftUrl;
    private final String rightUrl;

    public BlurImageView(VafContext context, String name, String leftUrl, String rightUrl) {
        super(context, name);
        this.leftUrl = leftUrl;
        this.rightUrl = rightUrl;
    }

    @Override
    protected View createNativeView(Context context) {
        return new ImageView(context);
    }

    public String getLeftUrl() {
        return leftUrl;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        ((ImageView) mNativeView).setImageBitmap(bitmaps.length > 0 ? bitmaps[0] : null);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
