/*
 * Reads a string or an int from a JSONObject by key. It returns the caller's default when the key
 * is absent, or when the value can't be converted, in which case the exception is printed. A null
 * object throws NullPointerException.
 */
package app.assets.secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String optString(JSONObject jsonObject, String key, String defValue) {
        if (jsonObject.has(key)) {
            try {
                defValue = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

    public static int optInt(JSONObject jsonObject, String key, int defValue) {
        if (jsonObject.has(key)) {
            try {
                defValue = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }
}
