// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.EventTracker (not in the sources): an ad's tracking event with the click's
// coordinates (-999 when unknown), recorded in the SDK's log.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class EventTracker {

    private static final String TAG = EventTracker.class.getSimpleName();

    public static void trackEvent(AdItem adItem, int event, int downX, int downY, int upX, int upY, int rawDownX, int rawDownY,
                                  int rawUpX, int rawUpY, String posId, String extra, String token) {
        DownloadReporter.record(TAG, "track " + event, adItem, downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY, posId, extra, token);
    }
}
