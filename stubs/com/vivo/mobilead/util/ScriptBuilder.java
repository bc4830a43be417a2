// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ScriptBuilder (not in the sources): the script a smart H5 template page gets
// once it is visible: its script data and config handed to the page's window object.
package com.vivo.mobilead.util;

import android.content.Context;

import org.json.JSONObject;

public class ScriptBuilder {

    public static String buildScript(Context context, String scriptData, String scriptConfig) {
        return "window.adScriptData=" + JSONObject.quote(scriptData == null ? "" : scriptData)
                + ";window.adScriptConfig=" + JSONObject.quote(scriptConfig == null ? "" : scriptConfig) + ";";
    }
}
