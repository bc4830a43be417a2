// Stand-in for the ad SDK's global holder (not in the sources), named adsdk.core.base.comm.plugin.global.AppHolder by the reward
// video delegate and sdk.core.AppHolder / AppRuntime.AppHolder by app/foreground/monitor: the SDK's context (handed over by the SDK's
// start, which isn't here: none), its settings (what was put; an unset key reads as the default, as before the SDK's
// settings arrive) and its stat reporter (no stat server: the SDK log).
package adsdk.core.base.comm.plugin.global;

import android.content.Context;

import adsdk.core.base.comm.plugin.util.SdkLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    private final Settings settings = new Settings();
    private final Reporter reporter = new Reporter();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public Settings getSettings() {
        return settings;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static class Settings {

        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public void put(String key, String id, Object value) {
            values.put(key + "_" + id, value);
        }

        public String getString(String key, String defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : value.toString();
        }

        public int getInt(String key, int defaultValue) {
            Object value = values.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }

        public int getIntForId(String key, String id, int defaultValue) {
            Object value = values.get(key + "_" + id);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }
    }

    public static class Reporter {

        public void record(String key, int value) {
            SdkLog.logInfo("Reporter", key + "=" + value);
        }

        public void submit(String event, Object payload) {
            SdkLog.logInfo("Reporter", event + " " + payload);
        }
    }
}
