/*
 * Base for JSON reply parsers. parse rejects a null object with code 402123 and otherwise
 * delegates to the subclass's parseBody, which therefore sees null only if called directly.
 */
package com.vivo.mobilead.parser;

import codec.strings.StringDecoder2;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser2 extends ResponseParserBase {
    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject == null) {
            throw new RequestException(402123, StringDecoder2.decryptString(new byte[0], 54));
        }
        return parseBody(jsonObject);
    }

    public abstract Object parseBody(JSONObject obj) throws RequestException, JSONException;
}
