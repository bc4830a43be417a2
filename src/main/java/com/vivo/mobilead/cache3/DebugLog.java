package com.vivo.mobilead.cache3;

import app.log.Logger;

public class DebugLog {

    private static volatile boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Logger.debug(tag, msg);
        }
    }
    public static void logError(String tag, String msg) {
        if (enabled) {
            Logger.error(tag, msg);
        }
    }
}
