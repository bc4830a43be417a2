// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdWebInfo (not in the sources): the web page of an ad and the data handed to it.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdWebInfo {

    private String url;
    private String data;

    public AdWebInfo() {
    }

    public AdWebInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        url = json.isNull("url") ? null : json.optString("url", null);
        data = json.isNull("data") ? null : json.optString("data", null);
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
