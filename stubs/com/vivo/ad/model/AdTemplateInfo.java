// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdTemplateInfo (not in the sources): the template an ad renders with.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTemplateInfo {

    private String url;
    private int templateType;
    private String scriptData;
    private String scriptConfig;

    public AdTemplateInfo() {
    }

    public AdTemplateInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        url = json.isNull("url") ? null : json.optString("url", null);
        templateType = json.optInt("templateType");
        scriptData = json.isNull("scriptData") ? null : json.optString("scriptData", null);
        scriptConfig = json.isNull("scriptConfig") ? null : json.optString("scriptConfig", null);
    }

    public String getUrl() {
        return url;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getScriptData() {
        return scriptData;
    }

    public String getScriptConfig() {
        return scriptConfig;
    }
}
