// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.AdObject (not in the sources): the body of a single-ad answer.
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdObject {

    private final JSONObject data;

    public AdObject(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
