// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AutoOpenInfo (not in the sources): whether an installed app opens by itself (mode 1).
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoOpenInfo {

    private int mode;

    public AutoOpenInfo() {
    }

    public AutoOpenInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        mode = json.optInt("mode");
    }

    public int getMode() {
        return mode;
    }
}
