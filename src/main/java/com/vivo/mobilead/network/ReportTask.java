/*
 * Sends a single report URL and tells an optional listener the outcome, skipping the network when
 * the URL is already in the disk cache. call() returns 0 for a success or a cache hit, and 1 when
 * the URL is null or the request still fails after retrying.
 */
package com.vivo.mobilead.network;

import guard.runtime.strings.codec.decode.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

public class ReportTask implements Callable<Integer> {
    private String url;
    private StatusListener listener;


    public ReportTask(String prefix,String reportUrl, StatusListener listener) {
        this.url = reportUrl;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (listener != null) {
                listener.onFailure(new AdError(402122, StringDecoder2.decryptString(new byte[0], 100), null, null));
            }
            return 1;
        }
        
        // A cache hit counts as success: the listener gets onSuccess and no request is made.
        boolean isHit = DiskCache.getInstance().hasMain(url);
        LogUtil.info(StringDecoder.decode(new byte[0], 239), StringDecoder.decode(new byte[0], 76) + isHit);
        
        if (isHit) {
            if (listener != null){
                listener.onSuccess();
            }
            return 0;
        }
        
        HttpRequest report = new HttpRequest(url, null);
        HttpRequestTask requestTask = new HttpRequestTask(report);
        try {
            // Retries with a count of 3 inside HttpRequestTask; a RequestException that still
            // escapes becomes the listener's AdError with the same code and message.
            requestTask.requestWithRetry(3);

        } catch (RequestException exception) {
            if (listener != null) {
                listener.onFailure(new AdError(exception.getErrorCode(), exception.getErrorMsg(), null, null));
            }
            return 1;
        }
        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
