// Stand-in for the vendor union SDK's URL helper com.vivo.unionsdk.utils.UrlHelpers (not in the sources).
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.report.RequestInfoHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {

    /** Appends the params to the url's query, URL-encoded. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = !url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** Adds the device parameters every account request carries. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        HashMap<String, String> general = new HashMap<>();
        RequestInfoHelper.addDeviceIds(general, context);
        params.putAll(general);
    }

    /** The url without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = url.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        return url.substring(0, end);
    }

    /**
     * The name and value of the signature parameter a POST request carries. The vendor's request
     * signature is not part of this build, so no sign item is given.
     */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[0];
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            LOG.e("UrlHelpers", "bad url " + url, e);
        }
        return map;
    }
}
