// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.SystemInfo (not in the sources): screen and app values of the SDK's context.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.mobilead.manager.AdManager;

public class SystemInfo {

    // No location is read by this SDK part: the app asks for no location permission.
    public static String getLocation() {
        return "";
    }

    // Remaining-memory level the vendor config would set; none here.
    public static int getRm() {
        return 0;
    }

    public static String getPackageName() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static int getScreenWidth() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    // Wider than 16:9 on its long side.
    public static boolean isWideScreen(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        return shortSide > 0 && longSide * 9 > shortSide * 16;
    }
}
