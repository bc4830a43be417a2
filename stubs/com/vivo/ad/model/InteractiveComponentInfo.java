// Stand-in for the vendor ad SDK's model com.vivo.ad.model.InteractiveComponentInfo (not in the sources): an interactive component of an ad: status (1: on) and its content.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractiveComponentInfo {

    private int status;
    private String content;

    public InteractiveComponentInfo() {
    }

    public InteractiveComponentInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("status");
        content = json.isNull("content") ? null : json.optString("content", null);
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
