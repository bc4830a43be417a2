// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdReporter (not in the sources): an ad page's report (event code, position id,
// the page's track id and data), recorded in the SDK's log.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdReporter {

    private static final String TAG = AdReporter.class.getSimpleName();

    public static void report(AdItem adItem, int event, String posId, String trackId, String data, String first, String second) {
        DownloadReporter.record(TAG, "report " + event, adItem, posId, trackId, data, first, second);
    }

    // A public ad object's report: position id, media package, event and its three values.
    public static void report(String posId, String pkgName, String event, String first, String second, String third) {
        DownloadReporter.record(TAG, "report " + event, null, posId, pkgName, first, second, third);
    }
}
