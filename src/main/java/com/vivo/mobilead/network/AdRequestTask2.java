/*
 * Builds one ad request that carries a token id and a timestamp, then runs it as a Callable that
 * hands the parsed AdObject or the failure to an optional callback.
 */
package com.vivo.mobilead.network;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.mobilead.model.AdObject;
import com.vivo.mobilead.model.UrlConstants;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdRequestTask2 implements Callable<AdObject> {
    private EncryptedRequest request;
    private RequestCallback2 callback;

    public AdRequestTask2(String tokenId, RequestCallback2 callback) {
        this.callback = callback;

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put(StringDecoder2.decryptString(new byte[]{}, 85), tokenId);

        // The timestamp is taken when the task is built, not when call runs, so a task that waits
        // in a queue still sends its creation time.
        long ts = SystemUtil.getTimestamp();
        parms.put(StringDecoder.decryptString(new byte[]{}, 85), String.valueOf(ts));
        String url = UrlConstants.AD_REQUEST_URL;
        request = new EncryptedRequest(2, url, parms, null, new AdObjectParser());
    }

    @Override
    public AdObject call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            AdObject response = (AdObject) task.doRequest();
            if (callback != null) {
                callback.onSuccess(response);
            }

            return response;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailed(e.getErrorCode(), e.getErrorMsg());
            }
        }

        return null;
    }

}
