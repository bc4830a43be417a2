/*
 * A static logging front end that passes every call to the shared LogManager instance with a level
 * number, a tag, a message and an optional throwable. The short aliases and the overloads without
 * a tag lead to the same few methods, and those overloads use "Logger" as the tag.
 */
package app.assets.secure;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import log.LogManager;

import static codec.strings.StringDecoder2.decryptString;

public final class Logger {


    public static void logDebug(String tag, String msg) {
        // Debug, error and warning calls all pass level 3; only logInfo passes 2.
        LogManager.getInstance().log(3, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable e) {
        LogManager.getInstance().log(3, tag, msg, e);
    }

    public static void logWarning(String tag, String msg) {

        LogManager.getInstance().log(3, tag, msg, null);

    }

    public static void addTags(List<String> tags) {
        LogManager.getInstance().addTags(tags);
    }

    public static void logInfo(String tag, String msg) {
        LogManager.getInstance().log(2, tag, msg, null);
    }

    public static void logTagged(@NonNull String tag, String msg) {
        // For one decoded tag, a stack trace of this call site is first logged as its own entry,
        // and then the message is logged as for any other tag. A null tag throws
        // NullPointerException despite the annotation.
        if (tag.equals(decryptString(new byte[]{}, 250))) {
            Throwable throwable = new Throwable();
            String stackTraceString = Log.getStackTraceString(throwable);
            LogManager.getInstance().log(3, tag, stackTraceString, null);
        }
        LogManager.getInstance().log(3, tag, msg, null);

    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        logWarning(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable e) {
        logError(tag, msg, e);
    }

    // Forms of the ad SDK helpers (app/foreground/monitor): a format with its arguments, untagged lines, an exception.
    public static void logFormatted(String tag, String format, Object... args) {
        // String.format throws IllegalFormatException when the format and the arguments don't
        // match, so nothing is logged.
        logDebug(tag, String.format(format, args));
    }

    public static void logDebug(String msg) {
        logDebug("Logger", msg);
    }

    public static void logError(String msg) {
        logError("Logger", msg, null);
    }

    public static void logException(String msg, Throwable e) {
        logError("Logger", msg, e);
    }
}
