/*
 * Sends a two-parameter request through DataLoader and folds the outcome into one integer code
 * plus message for a ChannelManager.ResultCallback. The ResponseParser turns the JSON reply into a
 * RequestResult. The DataLoadCallback then maps that result, or a load error, onto the codes 1, 0,
 * -2 and -1.
 */
package com.vivo.unionsdk.channel;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequester {

    /**
     * part2 and part1 go under two fixed keys; HashMap accepts a null part as a null value.
     */
    public static void request(String part1, String part2, final ChannelManager.ResultCallback callback) {
        Map<String, String> params = new HashMap();
        params.put(StringDecoder.decryptString(new byte[]{}, 180), part2);
        params.put(StringDecoder2.decryptString(new byte[]{}, 249), part1);
        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                RequestResult result = (RequestResult) data;
                if (result.isSuccess()) {
                    // Example: a successful reply whose flag is false yields onResult(0, message),
                    // and flag true yields onResult(1, message).
                    int flag = result.getFlag() ? 1 : 0;
                    callback.onResult(flag, result.getMessage());
                } else {
                    // -2 covers both a reply that is not successful, sent with its message, and a
                    // load error with a nonzero code, sent with null.
                    callback.onResult(-2, result.getMessage());
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A null error or an error code of 0 gives -1 with no message.
                if (error == null || error.getErrorCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }
        };
        ResponseParser parser = new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject reponseJson) {
                // The reply is read as three fields, an int code, a string message and a boolean
                // flag, which onDataLoadSucceeded then inspects.
                RequestResult result = new RequestResult();
                int code = JsonParser.getInt(reponseJson, StringDecoder2.decryptString(new byte[]{}, 3));
                result.setCode(code);
                String msg = JsonParser.getString(reponseJson, StringDecoder2.decryptString(new byte[]{}, 49));
                result.setMessage(msg);
                boolean flag = JsonParser.getBoolean(reponseJson, StringDecoder.decryptString(new byte[]{}, 137)).booleanValue();
                result.setFlag(flag);
                return result;
            }
        };
        DataLoader.load(StringDecoder2.decryptString(new byte[]{}, 51), params, dataLoadCallback, parser);
    }
}
