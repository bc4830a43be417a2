/*
 * Sends named analytics events with string-to-string parameter maps to EventReporter, and fetches
 * a URL on a background task. Every report path ends in sendReport: reportEvent and reportKeyValue
 * wrap one value in a map and pass it to reportMap, which forwards it. setLogLevel shares the
 * static logLevel and startTime fields. Levels only ever go up, and the first accepted level
 * stamps the start time. Levels 1 to 3 each pick an event name, and a non-empty name is sent with
 * the CPU ABI and the elapsed time. One further event is sent only while a flag stored in
 * MmkvStore is still 0. fetchAsync posts an empty body and hands the response body, or an empty
 * string, to a callback.
 */
package app.analytics;

import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.assets.secure.SessionTimer;

import ad.sdk.net.ApiClient;
import ad.sdk.net.HttpResult;

import app.task.executor.TaskExecutor;

import app.codec.strings.runtime.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import com.prinovia.EventReporter;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsReporter {

    /**
     * -1 means no level has been accepted yet, so a first call with level 0 or higher passes the
     * check in setLogLevel.
     */
    public static int logLevel = -1;
    /**
     * Zero means unset. setLogLevel writes it once, on the first accepted level, and nothing here
     * resets it.
     */
    public static long startTime = 0L;

    /**
     * The event name is also the only parameter key.
     */
    public static void reportKeyValue(String eventName, String value) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put(eventName, value);
        reportMap(eventName, params);
    }

    /**
     * For example, reportEvent("x") sends event "x" with the map {x=x}.
     */
    public static void reportEvent(String eventName) {
        reportKeyValue(eventName, eventName);
    }

    public static void setLogLevel(int level) {
        // Equal or lower levels return early, so within one process each level is handled at most
        // once.
        if (level <= logLevel) {
            return;
        }
        logLevel = level;
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        String event = "";
        // Any level outside 1 to 3 still raises logLevel, but leaves event empty, so nothing is
        // reported.
        switch (logLevel) {
            case 1:
                event = StringDecoder2.decryptString(new byte[]{}, 240);
                break;
            case 2:
                event = StringDecoder2.decryptString(new byte[]{}, 150);
                break;
            case 3:
                event = StringDecoder.decode(new byte[]{}, 41);
                break;
        }
        if (event.length() > 0) {
            ArrayMap<String, String> params = new ArrayMap<>(1);
            String cpuAbi = Build.CPU_ABI;
            params.put(StringDecoder.decode(new byte[]{}, 138), cpuAbi);
            // Time since the first level was reached, capped at ten minutes and rounded down to 100 ms.
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 60 * 1000 * 10L) {
                duration = 60 * 1000 * 10L;
            } else if (duration < 0L) {
                // A negative span, such as after the wall clock is set back, is sent as -1 instead
                // of being rounded.
                duration = -1L;
            } else {
                // For example, 1234 ms becomes 1200, while 700000 ms was already capped to 600000
                // above.
                duration = (duration / 100L) * 100L;
            }
            params.put(StringDecoder2.decryptString(new byte[]{}, 63), "" + duration);
            // For one particular event name, an extra event is sent first with the same params
            // map.
            if (event.equals(StringDecoder2.decryptString(new byte[]{}, 102))) {
                reportMap(StringDecoder2.decryptString(new byte[]{}, 127), params);
            }
            reportMap(event, params);
            // Sent only once; the stored flag marks it as done.
            if (TextUtils.equals(event, StringDecoder2.decryptString(new byte[]{}, 111)) && MmkvStore.getInt(StringDecoder2.decryptString(new byte[]{}, 141), 0) == 0) {
                HashMap<String, String> incParams = new HashMap<>();
                incParams.put(StringDecoder2.decryptString(new byte[]{}, 233), "" + SessionTimer.getTimer().getInstallMillis());
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 150), 1);
                reportMap(StringDecoder.decode(new byte[]{}, 7), incParams);
            }
        }
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void reportMap(String eventName, Map<String, String> params) {
        sendReport(eventName, params, false);
    }

    /**
     * Copies params into a new HashMap, so a null map becomes an empty one and an ArrayMap is
     * passed on as a HashMap.
     */
    public static void sendReport(String eventName, Map<String, String> params, boolean sync) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        String str = StringDecoder.decode(new byte[]{}, 192) + eventName;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 85), str);
        EventReporter.reportEventWithStringMap(eventName, map);
    }

    /**
     * Invoked from inside the task given to TaskExecutor, with the response body or an empty
     * string.
     */
    public interface ResultCallback {
        void onResult(String body);
    }

    /**
     * callback may be null. The request and all logging of its result happen inside the submitted
     * task.
     */
    public static void fetchAsync(String url, ResultCallback callback) {
        String msg = StringDecoder.decode(new byte[]{}, 70) + url;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 60), msg);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = new ApiClient().postText(url, "");
                // Only 200 counts as success. Any other code, including other 2xx codes, gives the
                // callback an empty string.
                if (result.getCode() == 200) {
                    String b = StringDecoder2.decryptString(new byte[]{}, 204) + result.getBody();
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 193), b);
                    if (callback != null) {
                        callback.onResult(result.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 206));
                }
            }
        });
    }
}
