/*
 * Builds and parses URL-encoded key/value query text. encodeQuery URL-encodes each name and value,
 * joins the pairs in the map's key order, and then URL-encodes the whole joined string again.
 * parseQuery takes the body after a marker, scans it into pairs with a Scanner, and returns them
 * in arrival order in a LinkedHashMap. It returns null on a duplicate key or any other error.
 * parseQuery does no URL-decoding, so it does not undo encodeQuery.
 */
package com.vivo.secboxsdk.util;

import codec.strings.Log2;
import codec.strings.UpdateInfo;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
    public static String encodeQuery(Map<String, String> params) throws UnsupportedEncodingException {
        String name;
        // The keys are copied into a list so the loop index can tell which pair is last.
        List<String> ls = new ArrayList(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ls.size(); i++) {
            name = (String) ls.get(i);
            String value = (String) params.get(name);
            // Empty names and values are left as they are. A null one is appended by StringBuilder
            // as the text "null".
            if (!TextUtils.isEmpty(name)) {
                name = URLEncoder.encode(name, Log2.decryptString(new byte[]{}, 140));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, UpdateInfo.decryptString(new byte[]{}, 154));
            }
            // The last pair ends after its value. Every other pair uses its own joiner and appends
            // one more string after the value.
            if (i == ls.size() - 1) {
                sb.append(name).append(UpdateInfo.decryptString(new byte[]{}, 116)).append(value);
            } else {
                sb.append(name).append(UpdateInfo.decryptString(new byte[]{}, 50)).append(value).append(UpdateInfo.decryptString(new byte[]{}, 171));
            }
        }
        String data = sb.toString();
        // The second encoding escapes the joiners themselves. An unsupported charset name throws
        // UnsupportedEncodingException to the caller.
        return URLEncoder.encode(data, Log2.decryptString(new byte[]{}, 111));
    }

    /**
     * Returns an empty map for empty input or for input with no body after the marker, and null
     * when parsing fails.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> preferences = new LinkedHashMap();
        if (!TextUtils.isEmpty(query)) {
            String strBody = null;
            if (query.contains(UpdateInfo.decryptString(new byte[]{}, 145))) {
                // A limit of 2 keeps everything after the first separator, including later
                // separators, in the body.
                String[] dataArray = query.split(UpdateInfo.decryptString(new byte[]{}, 208), 2);
                if (dataArray != null && 2 == dataArray.length) {
                    strBody = dataArray[1];
                }
            }
            if (!TextUtils.isEmpty(strBody)) {
                Scanner scanner = null;
                try {
                    scanner = new Scanner(strBody);
                    scanner.useDelimiter(Log2.decryptString(new byte[]{}, 115));
                    while (scanner.hasNext()) {
                        String[] dataArray = scanner.next().split(Log2.decryptString(new byte[]{}, 77), 2);
                        if (dataArray.length > 2) {
                            throw new SecBoxCipherException(Log2.decryptString(new byte[]{}, 242), -1000);
                        }
                        String key = dataArray[0];
                        // A piece without the separator maps its whole text to "". For example "a"
                        // gives a to "".
                        String value = dataArray.length == 1 ? "" : dataArray[1];
                        // A repeated key throws, and the catch below turns that into a null result
                        // for the whole query.
                        if (preferences.containsKey(key)) {
                            throw new SecBoxCipherException(Log2.decryptString(new byte[]{}, 225), -1000);
                        }
                        preferences.put(key, value);
                    }
                    return preferences;
                } catch (Exception e) {
                    Logger.logError(UpdateInfo.decryptString(new byte[]{}, 89), new StringBuilder(UpdateInfo.decryptString(new byte[]{}, 172)).append(e.getMessage()).toString());
                    preferences = null;
                    return preferences;
                } finally {
                    if (scanner != null) {
                        scanner.close();
                    }
                }
            }
        }
        return preferences;
    }
}
