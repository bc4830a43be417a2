// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdSetting (not in the sources): per-ad settings of its web pages.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSetting {

    private boolean cookieAccess;

    public AdSetting() {
    }

    public AdSetting(JSONObject json) {
        if (json == null) {
            return;
        }
        cookieAccess = json.optBoolean("cookieAccess");
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }
}
