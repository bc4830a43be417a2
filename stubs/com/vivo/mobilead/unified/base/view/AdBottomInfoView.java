// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.AdBottomInfoView (not in the sources): the app info line at the
// bottom of a reward ad's app card (see AppInfoView), with its detail binding and its wide or normal screen style.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtils;

public class AdBottomInfoView extends AppInfoView {

    public AdBottomInfoView(Context context) {
        super(context);
    }

    // The ad and report id the detail dialog is opened for.
    public void bindDetail(AdItem adItem, String reportId) {
        this.adItem = adItem;
        this.sourceTag = reportId;
    }

    public void applyNormalStyle() {
        developerView.setMaxWidth(DensityUtils.dip2px(getContext(), 200));
    }

    public void applyWideStyle() {
        developerView.setMaxWidth(DensityUtils.dip2px(getContext(), 400));
    }
}
