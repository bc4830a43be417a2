/*
 * Passes a URL and a string parameter map straight to EventReporter as a single event report.
 */
package app.assets.secure;

import android.content.Context;

import com.prinovia.EventReporter;

import java.util.HashMap;

public class AnalyticsReporter {
    public static void report(Context context, String url, HashMap<String, String> params) {
        EventReporter.reportEventWithStringMap(url, params);
    }
}
