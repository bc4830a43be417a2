/*
 * Thin wrappers over android.util.Log that prefix every tag with a fixed string and return Log's
 * result.
 */
package com.vivo.secboxsdk.util;

import codec.strings.Log2;

import android.util.Log;

public final class Logger {
    public static int logError(String tag, String msg) {
        return Log.e(getTagName(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(getTagName(tag), msg);
    }

    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        return Log.e(getTagName(tag), msg, tr);
    }

    private static String getTagName(String keys) {
        // String.valueOf turns a null tag into "null" instead of letting concat fail.
        return Log2.decryptString(new byte[]{}, 138).concat(String.valueOf(keys));
    }
}
