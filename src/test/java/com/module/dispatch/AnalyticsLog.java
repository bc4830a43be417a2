package com.module.dispatch;

import org.robolectric.shadows.ShadowLog;

/** Waits for a log line of the analytics SDK stand-ins (and the app's loggers) from the event thread. */
public final class AnalyticsLog {

    public static boolean await(String tag, String... parts) {
        long end = System.currentTimeMillis() + 5000;
        do {
            if (has(tag, parts)) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    // True when one line of the tag holds all the parts.
    public static boolean has(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = item.msg != null;
            for (int i = 0; all && i < parts.length; i++) {
                all = item.msg.contains(parts[i]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
