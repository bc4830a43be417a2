/*
 * Converts a response JSON into a ParsedResult by reading one nested object and copying seven of
 * its fields into the result. When that nested object is absent, the result is still returned with
 * none of its setters called.
 */
package com.vivo.sdkplugin.parser;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.sdkplugin.model.ParsedResult;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class OrderResultParser extends ResponseParser {
    @Override
    public ResponseData parseData(JSONObject json) {
        // The result is created before the lookup, so this parser returns a non-null ParsedResult
        // on every path.
        ParsedResult result = new ParsedResult();
        JSONObject data = JsonParser.getJSONObject(json, StringDecoder2.decryptString(new byte[]{}, 217));
        if (data != null) {
            result.setCode(JsonParser.getInt(data, StringDecoder2.decryptString(new byte[]{}, 91)));
            result.setMessage(JsonParser.getString(data, StringDecoder.decryptString(new byte[]{}, 91)));
            result.setStatus(JsonParser.getInt(data, StringDecoder.decryptString(new byte[]{}, 225)));
            result.setTransNo(JsonParser.getString(data, StringDecoder.decryptString(new byte[]{}, 244)));
            result.setOrderNo(JsonParser.getString(data, StringDecoder.decryptString(new byte[]{}, 245)));
            result.setCount(JsonParser.getInt(data, StringDecoder2.decryptString(new byte[]{}, 140)));
            result.setFlag(JsonParser.getInt(data, StringDecoder2.decryptString(new byte[]{}, 72)));
        }
        return result;
    }
}
