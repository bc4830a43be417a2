/*
 * Requests a token-linked config from a content provider on a background thread and stores the
 * expiry and refresh durations it returns. startFetch makes a random token and saves it with the
 * current time in ConfigStore. It then creates the executor if needed and queues fetchConfig,
 * which hands the token to queryProvider. queryProvider calls the provider with the token in a
 * Bundle, parses the JSON string in the reply and passes both durations to
 * ConfigStore.updateTimes. Failures are only logged, and the caller gets the token back at once
 * without waiting for the fetch.
 */
package com.vivo.ad.cache;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    /**
     * Created on the first startFetch call. With no core threads, at most one worker and an
     * unbounded queue, queued fetches run one at a time, and the worker exits after three idle
     * seconds.
     */
    private static ExecutorService executor;


    public static void fetchConfig(Context context, String token, ConfigStore configStore) {
        queryProvider(context, token, configStore);
    }

    private static void queryProvider(Context context, String token, ConfigStore configStore) {
        // set once the provider has returned a non-empty response
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 111));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, 192), token);
            // The method name and a null argument go to the provider, with the token carried in
            // the extras Bundle. A null reply leaves jsonStr null.
            Bundle retBundle = context.getContentResolver().call(uri, StringDecoder2.decode(new byte[]{}, 187), null, bundle);
            String jsonStr = null;
            if (retBundle != null) {
                jsonStr = retBundle.getString(StringDecoder2.decode(new byte[]{}, 224));
                DebugLog.info(StringDecoder.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 73) + jsonStr);
            }
            // A missing or empty string leaves success false. Malformed JSON still counts as
            // success, because the flag is set before parsing.
            if (!TextUtils.isEmpty(jsonStr)) {
                success = true;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 224));
                    String msg = jsonObject.optString(StringDecoder.decode(new byte[]{}, 166));
                    // Missing fields default to -1, which updateTimes treats as "no value". For
                    // example, expiry 3600 with no threshold writes only the expiry.
                    long expiry = jsonObject.optLong(StringDecoder2.decode(new byte[]{}, 36), -1);
                    long refreshThreshold = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 89), -1);
                    configStore.updateTimes(expiry, refreshThreshold);
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 36) + code + StringDecoder2.decode(new byte[]{}, 231) + msg + StringDecoder2.decode(new byte[]{}, 181) + expiry + StringDecoder.decode(new byte[]{}, 87) + refreshThreshold);
                } catch (JSONException jsonE) {
                    DebugLog.error(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 205), jsonE);
                }
            }
        } catch (Exception e) {
            // Any other exception, such as one from the provider call, is logged and swallowed,
            // and success stays false.
            DebugLog.error(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 179), e);
        }
        if (!success) {
            DebugLog.info(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 81));
        }
    }




    public static String startFetch(final Context context, final ConfigStore configStore, long currentTime) {
        // The token is the decimal text of a non-negative random int, except for
        // Integer.MIN_VALUE, whose absolute value stays negative.
        final String token = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so later getToken calls see the new token and
        // timestamp while the fetch is still pending.
        configStore.saveToken(token, currentTime);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1,
                    3, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetchConfig(context, token, configStore);
            }
        });
        return token;
    }
}
