package app.config.remote3;

import app.assets.secure.Logger;

import java.util.HashMap;

/**
 * The app's own stats channel, fed by the com.talmetec analytics agent (string events) and by
 * ReportCache (its reports). The code names no stats server, so a tracked event ends in the log.
 */
public class StatsReporter {
    public static final String TAG = "StatsReporter";
    private static StatsReporter instance;

    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public void recordStringEvent(String eventName, HashMap<String, String> params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (params != null) {
            map.putAll(params);
        }
        trackEvent(eventName, map);
    }

    public void trackEvent(String eventName, HashMap<String, Object> params) {
        Logger.logInfo(TAG, "event " + eventName + " " + params);
    }
}
