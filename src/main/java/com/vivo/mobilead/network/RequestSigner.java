/*
 * Computes a request signature from the HTTP method, the URL path and the parameters. The
 * upper-cased method, the path and a sorted, encoded query string are joined with carriage
 * returns, and the joined string goes to HashUtils.digestHex, whose hex result is returned.
 */
package com.vivo.mobilead.network;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {
    public static String sign(String method, String urlStr, Map<String, String> params) throws Exception {
        URL url = new URL(urlStr);

        // This string is only logged and takes no part in the signature.
        String encodeString = StringDecoder.decryptString(new byte[]{}, 34) + url.getPath();
        LogUtil.log(StringDecoder.decryptString(new byte[]{}, 157), encodeString);

        String signString = method.toUpperCase() + '\r' + url.getPath() + '\r' + buildQueryString(params);

        return HashUtils.digestHex(signString);

    }

    // Sorts the parameters by key, URL-encodes non-empty values and appends a fixed suffix.
    private static String buildQueryString(Map<String, String> params) throws Exception {
        // The TreeMap orders pairs by key, so the same parameters give the same string whatever
        // order the input map iterates in.
        SortedMap<String, String> sortparams = new TreeMap<String, String>();

        StringBuilder queryString = new StringBuilder();
        try {
            for (Map.Entry<String, String> item : params.entrySet()) {
                // Null or empty values are kept as they are rather than encoded; for example "x y"
                // becomes "x+y" while "" stays "".
                String key = TextUtils.isEmpty(item.getValue()) ? item.getValue() :
                        URLEncoder.encode(item.getValue(), StringDecoder.decryptString(new byte[]{}, 139));
                sortparams.put(item.getKey(), key);
            }

            for (Map.Entry<String, String> item : sortparams.entrySet()) {
                if (queryString.length() > 0) {
                    queryString.append(StringDecoder2.decryptString(new byte[]{}, 108));
                }
                queryString.append(item.getKey()).append(StringDecoder2.decryptString(new byte[]{}, 241))
                        .append(item.getValue());
            }

            queryString.append(StringDecoder2.decryptString(new byte[]{}, 197));
            queryString.append(StringDecoder.decryptString(new byte[]{}, 65))
                    .append(StringDecoder.decryptString(new byte[]{}, 66))
                    .append(StringDecoder2.decryptString(new byte[]{}, 7));
        } catch (UnsupportedEncodingException e) {
            // A charset name that URLEncoder rejects is rethrown as a plain Exception wrapping the
            // original.
            throw new Exception(e);
        }

        return queryString.toString();

    }

}
