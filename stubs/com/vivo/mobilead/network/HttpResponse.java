// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.HttpResponse (not in the sources): the body stream of an answer,
// its headers, and the charset its Content-Type names.
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

public class HttpResponse {

    public InputStream stream;
    public InputStream body;
    public Map<String, String> headers;
    public String encoding;

    public HttpResponse(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        this.body = stream;
        this.headers = headers;
        this.encoding = charsetOf(headers);
    }

    private static String charsetOf(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() == null || header.getValue() == null
                    || !"content-type".equals(header.getKey().toLowerCase(Locale.ROOT))) {
                continue;
            }
            for (String part : header.getValue().split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    return p.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return null;
    }
}
