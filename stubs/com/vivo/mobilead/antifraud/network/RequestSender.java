// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.network.RequestSender (not in the sources): POSTs a body
// to the anti-fraud server and hands the answer to a ResponseCallback, which may send it again (up to its attempts).
// SERVER_URL is a setting: the vendor's server is not used here, so it stays unset (every send fails with code 0) until
// whoever runs the SDK sets it.
package com.vivo.mobilead.antifraud.network;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestSender {

    public static volatile String SERVER_URL;

    // Error codes handed to ResponseCallback.onError.
    public static final int ERROR_NO_SERVER = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;

    private static final int TIMEOUT_MS = 10000;

    private RequestConfig config;

    public RequestSender setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    // json: the body is JSON text (else plain bytes); headers may be null.
    public void send(byte[] body, boolean json, Map<String, String> headers, ResponseCallback<?> callback) {
        Request request = callback.request;
        request.body = body;
        request.attempt = 0;
        request.cancelled = false;
        request.tag = SERVER_URL;
        callback.sender = this;
        callback.json = json;
        callback.headers = headers;
        execute(callback);
    }

    void execute(ResponseCallback<?> callback) {
        Request request = callback.request;
        if (TextUtils.isEmpty(request.tag)) {
            callback.onError("no anti-fraud server set", ERROR_NO_SERVER);
            return;
        }
        HttpURLConnection connection = null;
        String answer;
        try {
            connection = (HttpURLConnection) new URL(urlOf(request.tag)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    callback.json ? "application/json; charset=utf-8" : "application/octet-stream");
            if (callback.headers != null) {
                for (Map.Entry<String, String> header : callback.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = request.body == null ? new byte[0] : request.body;
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onError("HTTP " + status, ERROR_HTTP);
                return;
            }
            answer = read(connection.getInputStream());
        } catch (IOException e) {
            callback.onError(String.valueOf(e), ERROR_NETWORK);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onResponse(answer);
    }

    private String urlOf(String base) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        if (config != null) {
            appendIfSet(builder, "appKey", config.appKey);
            appendIfSet(builder, "param", config.param);
            appendIfSet(builder, "extra", config.extra);
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // The request as sent: body, try number and tag (the server address).
    public static class Request {
        public boolean cancelled;
        public int attempt;
        public int maxAttempts;
        public byte[] body;
        public String tag;
    }

    // Gets the server's answer. onError returns true when the request has failed for good; while tries are left (and retry is
    // on) it sends the request again, with the body as the callback left it, and returns false.
    public abstract static class ResponseCallback<T> {

        public final Request request = new Request();
        private final boolean retry;
        RequestSender sender;
        boolean json;
        Map<String, String> headers;

        public ResponseCallback(boolean retry, int maxAttempts) {
            this.retry = retry;
            this.request.maxAttempts = maxAttempts;
        }

        public abstract void onResponse(String body);

        public boolean onError(String message, int code) {
            if (retry && !request.cancelled && sender != null && request.attempt + 1 < request.maxAttempts) {
                request.attempt++;
                sender.execute(this);
                return false;
            }
            return true;
        }
    }
}
