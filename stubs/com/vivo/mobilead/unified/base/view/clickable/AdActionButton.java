// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.clickable.AdActionButton (not in the sources): the action
// button of a banner card; an install button (AdInstallView) that goes back to its default look and shows the ad's download text.
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.model.AdItem;

public class AdActionButton extends AdInstallView {

    public AdActionButton(Context context) {
        super(context);
    }

    public void reset() {
        applyDefaultStyle();
    }

    // Shows the ad's download text; the scene code is the one the card gives.
    public void bind(AdItem adItem, int scene) {
        setText(adItem);
    }
}
