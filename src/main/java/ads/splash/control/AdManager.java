package ads.splash.control;

import app.analytics.AnalyticsReporter;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.sdk.base.core.registry.plaque.PlaqueCallback;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pynupt.SdkHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The plaque (interstitial) ad policy behind the AdConfig service (CyveVia): whether the plaques are on (an online
 * switch), which placements show none, how many may show a day, the callbacks of the game's plaque requests, what is
 * reported of them.
 */
public final class AdManager {
    public static final String TAG = "PlaqueAdManager";

    /** Online parameters: "1" turns the plaques on; the placements (comma-separated) that show none; plaques a day. */
    public static final String ENABLED_KEY = "plaqueEnabled";
    public static final String EXCLUDED_KEY = "plaqueExcluded";
    public static final String DAILY_LIMIT_KEY = "plaqueDailyLimit";
    /** Stored: today's plaque count and the day it counts. */
    public static final String COUNT_KEY = "plaque_daily_count";
    public static final String DAY_KEY = "plaque_count_day";
    public static final String EVENT_PLAQUE = "plaque_event";

    public static boolean enabled;
    public static PlaqueCallback currentCallback;
    public static final SparseArray<PlaqueCallback> callbacks = new SparseArray<>();

    private AdManager() {
    }

    public static void initEnabled() {
        enabled = "1".equals(SdkHelper.getConfigValue(ENABLED_KEY).trim());
        Logger.logInfo(TAG, "plaques " + (enabled ? "on" : "off"));
    }

    /** Starts a new count on the first use of a day. */
    public static void resetDailyCountIfNewDay() {
        int today = today();
        if (MmkvStore.getInt(DAY_KEY, -1) != today) {
            MmkvStore.putInt(DAY_KEY, today);
            MmkvStore.putInt(COUNT_KEY, 0);
        }
    }

    /**
     * Whether a plaque may show at the placement: the plaques are on, the placement is not excluded, and today's count is
     * under the daily limit (none set: no limit) unless the request is forced.
     */
    public static boolean shouldShowAd(boolean force, String placement, String type) {
        resetDailyCountIfNewDay();
        int limit = dailyLimit();
        boolean allowed = enabled && !isExcludedPlacement(placement)
                && (force || limit < 0 || MmkvStore.getInt(COUNT_KEY, 0) < limit);
        Logger.logDebug(TAG, "plaque at " + placement + " (" + type + "): " + allowed);
        return allowed;
    }

    public static boolean isExcludedPlacement(String placement) {
        return loadIndex(EXCLUDED_KEY, placement) >= 0;
    }

    /** The position of the value in the comma-separated online list under the key, -1 when it is not there. */
    public static int loadIndex(String key, String value) {
        String list = SdkHelper.getConfigValue(key);
        if (TextUtils.isEmpty(list) || value == null) {
            return -1;
        }
        String[] items = list.split(",");
        for (int i = 0; i < items.length; i++) {
            if (items[i].trim().equals(value.trim())) {
                return i;
            }
        }
        return -1;
    }

    public static void setCurrentCallback(PlaqueCallback callback) {
        currentCallback = callback;
    }

    public static void registerCallback(PlaqueCallback callback, int code) {
        callbacks.put(code, callback);
    }

    /**
     * Ends the plaque request of the code: the callback (when null: the one registered for the code, else the current one)
     * hears it on the main thread, and the plaque counts for today.
     */
    public static void scheduleFinish(final PlaqueCallback callback, final int code, final String first, final String second) {
        final PlaqueCallback target = callback != null ? callback
                : callbacks.get(code) != null ? callbacks.get(code) : currentCallback;
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetDailyCountIfNewDay();
                MmkvStore.putInt(COUNT_KEY, MmkvStore.getInt(COUNT_KEY, 0) + 1);
                callbacks.remove(code);
                if (target != null) {
                    target.onFinish(code, first, second);
                } else {
                    Logger.logWarning(TAG, "no callback for plaque " + code);
                }
            }
        }, 0);
    }

    public static void logEvent(int code, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("value", value);
        AnalyticsReporter.reportMap(EVENT_PLAQUE, params);
    }

    /** The policy's state for a report: the caller's context and flag, the switch, today's count and the limit. */
    public static JSONObject buildReport(String context, boolean flag) {
        JSONObject report = new JSONObject();
        try {
            report.put("context", context);
            report.put("flag", flag);
            report.put("enabled", enabled);
            report.put("count", MmkvStore.getInt(COUNT_KEY, 0));
            report.put("limit", dailyLimit());
        } catch (JSONException e) {
            Logger.logWarning(TAG, "report not built: " + e.getMessage());
        }
        return report;
    }

    /** The daily limit of the online parameters, -1 when none is set. */
    public static int dailyLimit() {
        try {
            return Integer.parseInt(SdkHelper.getConfigValue(DAILY_LIMIT_KEY).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
