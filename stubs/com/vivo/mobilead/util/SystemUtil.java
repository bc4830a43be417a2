// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.SystemUtil (not in the sources): the ad type of the current request, the clock and the click info of a clicked view.
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

public class SystemUtil {

    private static volatile int adType;

    public static void setAdType(int type) {
        adType = type;
    }

    // The ad type the last request was made for.
    public static int getAdState() {
        return adType;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    // Puts the clicked view and its size into the click's config (one member for the click-info synonyms of the callers).
    public static void reportClick(View view, AdConfig config) {
        if (view == null || config == null) {
            return;
        }
        config.fromView(view).setWidth(view.getWidth()).setHeight(view.getHeight());
    }

    // Whether a text holds only ASCII characters.
    public static boolean isAscii(String text) {
        for (int i = 0; text != null && i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
