// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdInteractInfo (not in the sources): the interaction page of an ad.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInteractInfo {

    private String url;

    public AdInteractInfo() {
    }

    public AdInteractInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        url = json.isNull("url") ? null : json.optString("url", null);
    }

    public String getUrl() {
        return url;
    }
}
