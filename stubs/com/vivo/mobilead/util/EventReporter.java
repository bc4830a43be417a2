// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.EventReporter (not in the sources): an ad event, recorded in the SDK's log.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class EventReporter {

    private static final String TAG = EventReporter.class.getSimpleName();

    public static void reportEvent(AdItem adItem, String event, String sourceType) {
        DownloadReporter.record(TAG, event, adItem, sourceType);
    }

    // A monitored event of an ad (AdModel codes) with the ad view's place on the screen.
    public static void report(AdItem adItem, int event, int left, int top, int right, int bottom, String requestId, String extra) {
        DownloadReporter.record(TAG, "event " + event, adItem, left, top, right, bottom, requestId, extra);
    }

    // A monitored click: where it went down and up, the view's place, the ad's info.
    public static void report(AdItem adItem, int event, int downX, int downY, int upX, int upY, int left, int top, int right, int bottom,
                              com.vivo.ad.model.AdInfo info, String requestId, String clickExtra, String extra) {
        DownloadReporter.record(TAG, "event " + event, adItem, downX, downY, upX, upY, left, top, right, bottom, requestId, clickExtra,
                extra);
    }

    public static void report(AdItem adItem, int event, String requestId, String extra) {
        DownloadReporter.record(TAG, "event " + event, adItem, requestId, extra);
    }
}
