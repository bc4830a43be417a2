// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdMaterialInfo (not in the sources): the material limit of an ad.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterialInfo {

    private boolean limitExempt;
    private int limitValue;

    public AdMaterialInfo() {
    }

    public AdMaterialInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        limitExempt = json.optBoolean("limitExempt");
        limitValue = json.optInt("limitValue");
    }

    public boolean isLimitExempt() {
        return limitExempt;
    }

    public int getLimitValue() {
        return limitValue;
    }
}
