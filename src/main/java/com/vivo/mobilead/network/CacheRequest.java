/*
 * Handles the HTTP response for one URL by reporting a content length in a LengthResponse and
 * handing the response stream to the disk cache under that same URL. One class-wide lock makes all
 * instances measure and cache their responses one at a time.
 */
package com.vivo.mobilead.network;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.mobilead.cache4.DiskCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class CacheRequest extends ApiRequest<CacheRequest.LengthResponse> {
    /**
     * Static, so parseResponse calls on different instances and URLs never overlap.
     */
    private static byte[] lock = new byte[0];
    private String url2 = null;

    public CacheRequest(String url, RequestCallback callback) {
        super(1, url, callback);
        this.url2 = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public LengthResponse parseResponse(HttpResponse response) {
        synchronized (lock) {
            LengthResponse result = new LengthResponse();
            if (response != null) {
                try {
                    InputStream stream = response.stream;
                    if (stream != null) {
                        // available() counts only the bytes readable without blocking, so this is
                        // a first estimate. An IOException leaves it at 0.
                        result.contentLength = stream.available();
                    }
                } catch (IOException e) {
                }
            }
            // The header's length, when given, replaces the stream's count of bytes available without blocking
            try {
                if (response != null) {
                    if (response.headers != null && response.headers.containsKey(StringDecoder.decryptString(new byte[0], 147))) {
                        String length = response.headers.get(StringDecoder2.decryptString(new byte[0],  99));
                        if (!TextUtils.isEmpty(length)) {
                            // A value that is not a number throws here. The catch below swallows
                            // it and keeps the stream-based count.
                            result.contentLength = Long.parseLong(length);
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (response != null && response.stream != null) {
                // The stream goes to the cache whether or not a length was found.
                DiskCache.getInstance().putFile(url2, response.stream);
            }
            return result;
        }
    }

    public static class LengthResponse {
        public long contentLength;
    }
}
