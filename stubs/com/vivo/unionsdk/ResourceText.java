// Stand-in for the vendor union SDK's texts and addresses com.vivo.unionsdk.ResourceText (not in the sources).
// The vendor's server addresses are not known here: each is read from a system property (empty when unset).
package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

public class ResourceText {
    public static String UPDATE_URL = System.getProperty("unionsdk.update_url", "");
    public static String REPORT_URL = System.getProperty("unionsdk.report_url", "");
    public static String ORDER_REPORT_URL = System.getProperty("unionsdk.order_report_url", "");
    public static String EVENT_REPORT_URL = System.getProperty("unionsdk.event_report_url", "");

    /** The app's string resource of that name, "" when there is none. */
    public static String getString(String name) {
        Context context = ContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static CharSequence getText(String name) {
        Context context = ContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getText(id);
    }

    /** URL-encodes a value for a cookie or query; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
