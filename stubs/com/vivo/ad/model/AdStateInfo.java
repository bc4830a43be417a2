// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdStateInfo (not in the sources): the state of an ad set while it shows.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStateInfo {

    private int state;

    public AdStateInfo() {
    }

    public AdStateInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        state = json.optInt("state");
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
