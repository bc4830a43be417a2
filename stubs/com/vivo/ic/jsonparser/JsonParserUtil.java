// Stand-in for the vendor library's JSON reader com.vivo.ic.jsonparser.JsonParserUtil (not in the sources): null-safe reads with defaults.
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        return getString(key, json, null);
    }

    public static String getString(String key, JSONObject json, String def) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        return json == null || key == null ? def : json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long def) {
        return json == null || key == null ? def : json.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float def) {
        return json == null || key == null ? def : (float) json.optDouble(key, def);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && key != null && json.optBoolean(key, false);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }
}
