// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdMaterial3 (not in the sources): the material of an ad as AdItem.getMaterial hands it out;
// AdMaterial and AdMaterial2 are the other names its readers use, so each reader's type fits.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterial3 extends AdMaterial2 {

    public AdMaterial3() {
    }

    public AdMaterial3(JSONObject json) {
        super(json);
    }
}
