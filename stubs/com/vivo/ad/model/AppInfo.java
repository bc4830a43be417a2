// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AppInfo (not in the sources): the app info of an ad card.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo {

    private String packageName;

    public AppInfo() {
    }

    public AppInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        packageName = json.isNull("packageName") ? null : json.optString("packageName", null);
    }

    public String getPackageName() {
        return packageName;
    }
}
