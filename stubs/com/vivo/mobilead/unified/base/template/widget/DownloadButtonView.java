// Stand-in for the vendor ad SDK's template view com.vivo.mobilead.unified.base.template.widget.DownloadButtonView (not in the sources):
// the download button of a template, bound to its ad; its texts are the template's, so the stand-in keeps the ad and draws a plain TextView.
package com.vivo.mobilead.unified.base.template.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class DownloadButtonView extends ViewBase {

    private AdItem adItem;

    public DownloadButtonView(VafContext context, String name) {
        super(context, name);
    }

    @Override
    protected View createNativeView(Context context) {
        return new TextView(context);
    }

    public void bindAd(AdItem adItem) {
        this.adItem = adItem;
    }
}
