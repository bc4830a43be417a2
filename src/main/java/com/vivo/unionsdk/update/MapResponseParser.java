/*
 * Turns an update-check reply into a flat string map. The reply holds a JSON object under one key,
 * and a string field of that object contains a second JSON document. Each top-level entry of that
 * document becomes a map entry, returned inside a plain ResponseData to UpdateManager's load
 * callback.
 */
package com.vivo.unionsdk.update;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapResponseParser extends ResponseParser {

    /**
     * The context is accepted but not kept.
     */
    public MapResponseParser(Context ct) {
    }

    @Override
    public ResponseData parseData(JSONObject rootJson) throws JSONException {
        // Missing keys, or a field that is not valid JSON text, throw JSONException out of
        // parseData instead of producing an empty map.
        String rs = rootJson.getJSONObject(StringDecoder.decryptString(new byte[]{}, 88)).getString(StringDecoder2.decryptString(new byte[]{}, 76));
        JSONObject json = new JSONObject(rs);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String val = json.getString(key);
            map.put(key, val);
        }
        ResponseData responseData = new ResponseData();
        responseData.setData(map);
        return responseData;
    }

}
