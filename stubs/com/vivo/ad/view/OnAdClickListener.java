// Stand-in for the vendor ad SDK's com.vivo.ad.view.OnAdClickListener (not in the sources): told when an ad card is clicked (the card or
// its icon) or its action button is, with the ad, the click's config and the click type.
package com.vivo.ad.view;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

public interface OnAdClickListener {

    void onAdClick(AdItem adItem, AdConfig config, int clickType);

    void onButtonClick(AdItem adItem, AdConfig config, int clickType);
}
