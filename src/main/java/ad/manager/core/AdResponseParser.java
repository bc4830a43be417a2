/*
 * Turns a JSON text into a string map with PrefsStore2.parseJsonMap. The map is kept only when it
 * holds one required key. The getters then read from it and return "" for anything absent.
 */
package ad.manager.core;

import java.util.HashMap;

import app.assets.secure.PrefsStore2;
import codec.strings.StringDecoder;

/**
 * 广告参数解析
 *
 */
public class AdResponseParser {
    public HashMap<String, String> parsedParams = null;

    public boolean parse(String paramString) {

        HashMap<String, String> paramMap = PrefsStore2.parseJsonMap(paramString);
        // When the required key is missing, parsedParams keeps whatever an earlier successful
        // parse stored.
        if (paramMap.containsKey(StringDecoder.decryptString(new byte[]{}, 150))) {
            parsedParams = paramMap;
            return true;
        }
        return false;
    }

    public String getPrimaryValue() {
        return getValue(StringDecoder.decryptString(new byte[]{}, 142));
    }

    public String getSecondaryValue() {
        return getValue(StringDecoder.decryptString(new byte[]{}, 86));
    }

    public String getValue(String key) {
        final String value;
        if (parsedParams != null) {
            value = parsedParams.get(key);
        } else {
            value = null;
        }
        // Never returns null: both "nothing parsed yet" and "key missing" come back as "".
        return (value != null) ? value : "";
    }

}
