// Stand-in for the vendor template engine's image view com.vivo.advv.vaf.virtualview.view.image.NativeImage (not in the sources): a
// template image with the source the template names, drawn with a plain ImageView.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeImage extends ViewBase {

    private final String mSrc;

    public NativeImage(VafContext context, String name, String src) {
        super(context, name);
        mSrc = src;
    }

    @Override
    protected View createNativeView(Context context) {
        return new ImageView(context);
    }

    public String getSrc() {
        return mSrc;
    }

    // The drawable shown instead of the template's source; the flag asks the view to size itself to it.
    public void setImageDrawable(Drawable drawable, boolean adjustBounds) {
        ((ImageView) mNativeView).setAdjustViewBounds(adjustBounds);
        ((ImageView) mNativeView).setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) mNativeView).setImageBitmap(bitmap);
    }
}
