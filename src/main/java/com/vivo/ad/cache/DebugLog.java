/*
 * Forwards info and error messages to Android's Log under a prefixed tag, but only while the
 * static debugEnabled flag is set; it is false by default.
 */
package com.vivo.ad.cache;

import codec.strings.StringDecoder2;

import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled = false;


    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(StringDecoder2.decode(new byte[]{}, 128) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable th) {
        if (debugEnabled) {
            Log.e(StringDecoder2.decode(new byte[]{}, 92) + tag, msg, th);
        }
    }

}
