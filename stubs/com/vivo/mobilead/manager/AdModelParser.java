// Stand-in for the vendor ad SDK's com.vivo.mobilead.manager.AdModelParser (not in the sources): turns the body of a single-ad answer into an AdObject.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdObject;

import org.json.JSONObject;

public class AdModelParser {

    private static final AdModelParser INSTANCE = new AdModelParser();

    public static AdModelParser getInstance() {
        return INSTANCE;
    }

    public AdObject parse(JSONObject body) {
        return body == null ? null : new AdObject(body);
    }
}
