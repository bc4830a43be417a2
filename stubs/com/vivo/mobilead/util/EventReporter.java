// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.EventReporter (not in the sources): an ad event, recorded in the SDK's log.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class EventReporter {

    private static final String TAG = EventReporter.class.getSimpleName();

    public static void reportEvent(AdItem adItem, String event, String sourceType) {
        DownloadReporter.record(TAG, event, adItem, sourceType);
    }
}
