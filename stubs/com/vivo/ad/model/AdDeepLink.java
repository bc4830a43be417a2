// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdDeepLink (not in the sources): the deep link of an ad and its status (1: usable).
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDeepLink {

    private String url;
    private int status;

    public AdDeepLink() {
    }

    public AdDeepLink(JSONObject json) {
        if (json == null) {
            return;
        }
        url = json.isNull("url") ? null : json.optString("url", null);
        status = json.optInt("status");
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
