// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdExtra (not in the sources): extra data of an ad: the event it is loaded for.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdExtra {

    private String event;

    public AdExtra() {
    }

    public AdExtra(JSONObject json) {
        if (json == null) {
            return;
        }
        event = json.isNull("event") ? null : json.optString("event", null);
    }

    public String getEvent() {
        return event;
    }
}
