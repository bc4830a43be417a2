// Stand-in for the vendor union SDK's response parser com.vivo.unionsdk.request.ResponseParser (not in the sources).
package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {

    public abstract ResponseData parseData(JSONObject json) throws JSONException;

    /** Whether the response's result code is left unchecked. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
