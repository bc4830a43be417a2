// Stand-in for the Reyun Solar Engine SDK's event model com.reyun.solar.engine.infos.SERegisterEventModel (the SDK is served by no registry here): holds what is set.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SERegisterEventModel {
    public final String registerType;
    public final String registerStatus;
    public final JSONObject customProperties;

    public SERegisterEventModel(String registerType, String registerStatus, JSONObject customProperties) {
        this.registerType = registerType;
        this.registerStatus = registerStatus;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "register " + registerType + " " + registerStatus + " " + customProperties;
    }
}
