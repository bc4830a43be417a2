/*
 * Passes info messages to Logger.d and error messages to Logger.e, but only while the volatile
 * enabled flag is true; otherwise both calls do nothing.
 */
package com.vivo.mobilead.cache3;

import app.assets.secure.Logger;

public class DebugLog {

    private static volatile boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Logger.d(tag, msg);
        }
    }
    public static void logError(String tag, String msg) {
        if (enabled) {
            Logger.e(tag, msg);
        }
    }
}
