// Stand-in for the vendor union SDK's JSON helper com.vivo.unionsdk.utils.JsonParser (not in the sources): reads a field, or a default when it is missing.
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

public class JsonParser {

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return Boolean.valueOf(json != null && json.optBoolean(key, false));
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
