/*
 * Runs one HTTP request inside SafetyTask's doTask and reports the outcome to a DataLoadCallback.
 * It opens the connection and picks the method from requestMethod. It then writes the params, plus
 * a signature pair, as the body, and reads the response. With a 200 response and a parser, the
 * body is joined into one string, parsed as JSON, and handed to onDataLoadSucceeded. Otherwise a
 * StreamDataLoadCallback receives the raw stream and any other callback gets error 2. Failures
 * become error 1 (parsing or callback) or 0 (connection), and the stream and connection are closed
 * before doTask returns.
 */
package com.vivo.unionsdk.request;

import codec.strings.encoded.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkConfig2;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    /**
     * Kept by reference, so the signature entry that doTask adds also appears in the caller's map.
     */
    private HashMap<String, String> params;

    private String url;
    /**
     * The value 1 selects one method name, and any other value selects the other.
     */
    private int requestMethod = 0;

    private DataLoadCallback callback;
    private ResponseParser parser;

    private boolean useJsonBody = false;

    private static final Charset CHARSET = StandardCharsets.UTF_8;

    public HttpRequestTask(HashMap<String, String> params, int requestMethod,
                           String url, DataLoadCallback callback, ResponseParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Builds key=value pairs URL-encoded as UTF-8, each followed by '&', so {"a":"b c","d":null}
     * gives "a=b+c&d=&" in HashMap order. An empty map gives "".
     */
    private String encodeParams(Map<String, String> paramsMap) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : paramsMap.entrySet()) {
                stringBuilder.append(URLEncoder.encode(param.getKey(),
                        CHARSET.name()));
                stringBuilder.append('=');
                String value = param.getValue();
                stringBuilder.append(value == null ? ""
                        : URLEncoder.encode(value, CHARSET.name()));
                stringBuilder.append('&');
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException unused) {
        }
        return "";
    }

    @Override
    public void doTask() {
        SdkConfig2 mSdkConfig = SdkConfig2.getInstance();
        // When the SDK is disabled the method returns without calling the callback, so the caller
        // gets no notice at all.
        if (!mSdkConfig.isEnabled()) {
            return;
        }
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            if (this.requestMethod == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 183));
            } else {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 182));
            }
            // Only the connect timeout is set, so reading the response waits as long as the
            // connection default allows.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (this.useJsonBody) {
                connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 65),
                        StringDecoder.decode(new byte[]{}, 171));
            }
            if (this.params != null) {
                String[] signItem = UrlHelpers.getSignParamForPostRequest(this.params);
                String signKey = null;
                String signValue = null;
                // The signature pair is added only when the helper returns at least two elements
                // and both are non-empty. Running the task again overwrites the same key.
                if (signItem.length > 1) {
                    signKey = signItem[0];
                    signValue = signItem[1];
                }
                if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signValue)) {
                    this.params.put(signKey, signValue);
                }
                // The body is written only when params is non-null, and the signature goes in with
                // the other params.
                connection.setDoOutput(true);
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                if (this.useJsonBody) {
                    out.write(new JSONObject(this.params).toString());
                } else {
                    out.write(encodeParams(this.params));
                }
                out.flush();
                out.close();
            }
            // A 200 response without a parser does not take this branch. A stream callback then
            // receives the body through the else branch.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK
                    && this.parser != null) {
                in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, CHARSET));
                StringBuilder data_str = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line endings, so the decoded separator is appended after
                    // each line in their place.
                    data_str.append(line).append(StringDecoder2.decode(new byte[]{}, 53));
                }
                // Exceptions thrown by JSON parsing, by the parser or by onDataLoadSucceeded
                // itself are all caught here and reported as error 1.
                try {
                    ResponseData resp = this.parser.parseData(new JSONObject(data_str.toString()));
                    if (this.callback != null) {
                        this.callback.onDataLoadSucceeded(resp);
                    }
                } catch (Exception e) {
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(
                                new DataLoadError(1));
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 153), e);
                }
            } else if (!(this.callback instanceof StreamDataLoadCallback)) {
                if (this.callback != null) {
                    this.callback
                            .onDataLoadFailed(new DataLoadError(2));
                }
            } else {
                in = connection.getInputStream();
                if (in == null) {
                    // The callback is non-null here because the instanceof check above passed.
                    this.callback
                            .onDataLoadFailed(new DataLoadError(2));
                } else {
                    ((StreamDataLoadCallback) this.callback).onDataLoaded(in);
                }
            }
        } catch (Exception e3) {
            // Bad URLs, connect failures, timeouts and write errors reach this handler and are
            // reported as error 0.
            try {
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(new DataLoadError(0));
                }
                LOG.e(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 61), e3);
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        LOG.e(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 162), e2);
                        if (this.callback != null) {
                            // A close failure calls onDataLoadFailed with null, possibly after a
                            // success was already reported, so callbacks must accept a null error.
                            this.callback.onDataLoadFailed(null);
                        }
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                throw th;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 8), e2);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            return;
        } catch(Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    LOG.e(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 162), e2);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        // The stream is closed only after onDataLoaded has returned, so a StreamDataLoadCallback
        // must finish reading inside that call.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e2) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 35), e2);
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(null);
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
