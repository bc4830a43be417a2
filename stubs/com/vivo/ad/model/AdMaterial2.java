// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdMaterial2 (not in the sources): a name readers use for the material of an ad (AdMaterial).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterial2 extends AdMaterial {

    public AdMaterial2() {
    }

    public AdMaterial2(JSONObject json) {
        super(json);
    }
}
