// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.MonitorUtil (not in the sources): an ad's monitor events (show with the
// view's screen bounds, click with its coordinates, -999 when unknown), recorded in the SDK's log.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class MonitorUtil {

    private static final String TAG = MonitorUtil.class.getSimpleName();

    public static void reportShow(AdItem adItem, int event, int left, int top, int right, int bottom, String posId, String extra) {
        DownloadReporter.record(TAG, "show " + event, adItem, left, top, right, bottom, posId, extra);
    }

    public static void reportClick(AdItem adItem, int event, int downX, int downY, int upX, int upY, int rawDownX, int rawDownY,
                                   int rawUpX, int rawUpY, String posId, String clickInfo, String extra) {
        DownloadReporter.record(TAG, "click " + event, adItem, downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY, posId,
                clickInfo, extra);
    }
}
