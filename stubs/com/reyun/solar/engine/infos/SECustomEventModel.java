// Stand-in for the Reyun Solar Engine SDK's event model com.reyun.solar.engine.infos.SECustomEventModel (the SDK is served by no registry here): holds what is set.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SECustomEventModel {
    public final String customEventName;
    public final JSONObject customProperties;
    public final JSONObject preProperties;

    public SECustomEventModel(String customEventName, JSONObject customProperties, JSONObject preProperties) {
        this.customEventName = customEventName;
        this.customProperties = customProperties;
        this.preProperties = preProperties;
    }

    @Override
    public String toString() {
        return "custom " + customEventName + " " + customProperties + " " + preProperties;
    }
}
