package ad.manager.core;

import ad.view.NativeAdData;
import app.analytics.AnalyticsReporter;
import app.assets.secure.Logger;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request of the game: the ad config map (id, type, position, platform, style ...) and what the
 * agents and ad views tell about it. Loads, shows, clicks and closes go to the embedded-ad hub
 * (NativeAdManager) and, with failures, to the analytics reporter. An ad without a request has id -1; its
 * events are sent through the static sendEvent under the key the caller names.
 */
public class AdParam {
    public static final String TAG = "AdParam";

    /** Status of the first (primary) kind of request. */
    public static final int PRIMARY_TYPE = 1;

    /** Keys of the ad config map. */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_AD_KEY = "key";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_STYLE = "style";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CONNECTION_TYPE = "connectionType";
    public static final String KEY_THEME = "theme";
    public static final String KEY_LAYOUT_MODE = "layoutMode";
    public static final String KEY_LAYOUT_NAME = "layoutName";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_CODE_ID = "codeId";
    public static final String KEY_APP_ID = "appId";

    /** Analytics events of the ads. */
    public static final String EVENT_SHOW = "ad_show";
    public static final String EVENT_READY = "ad_ready";
    public static final String EVENT_CLICK = "ad_click";
    public static final String EVENT_CLOSE = "ad_close";
    public static final String EVENT_DISMISS = "ad_dismiss";
    public static final String EVENT_FAILED = "ad_failed";
    public static final String EVENT_FALLBACK = "ad_fallback";
    public static final String EVENT_REWARD = "ad_reward";

    public enum Event {SHOW, READY, FAILED, DISMISS, CLOSE, CLICK, CLOSE_AD}

    public enum EventType {CLOSE_START, CLOSE, CLOSE_END}

    public enum ReportType {LOAD_FAILED, SHOWN}

    public enum SizeMode {DEFAULT}

    /** Cleans up the vendor's objects of a request when its ad closes. */
    public interface AdRequestCloseListener {
        void onAdCleanup();
    }

    public final HashMap<String, String> params = new HashMap<>();
    /** When the request was made (SystemClock.elapsedRealtime). */
    public final long requestTime = SystemClock.elapsedRealtime();
    public String adKey;
    public String resolvedKey = "";
    public int bindState;
    public int showCount;
    public AdRequestCloseListener closeListener;

    public AdParam(HashMap<String, String> config) {
        if (config != null) {
            params.putAll(config);
        }
        adKey = getParam(KEY_AD_KEY);
    }

    // ---- config access ----

    /** The config value for the key, "" when there is none. */
    public String getParam(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    /** The config value for the key as a number, -1 when there is none or it is no number. */
    public int getInt(String key) {
        String value = getParam(key).trim();
        try {
            return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /** The config map itself (what the reports carry). */
    public HashMap<String, String> getExtras() {
        return params;
    }

    /** Takes over the values of the other request. */
    public void mergeFrom(AdParam other) {
        if (other != null && other != this) {
            params.putAll(other.params);
        }
    }

    // ---- the request's values ----

    /** The request's id; -1 for an ad without a request. */
    public int getAdId() {
        return getInt(KEY_ID);
    }

    public String getAdType() {
        return getParam(KEY_TYPE);
    }

    public String getAdName() {
        return getParam(KEY_NAME);
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setResolvedKey(String resolvedKey) {
        this.resolvedKey = resolvedKey;
    }

    /** 1 while an ad slot (AdController) holds the request, 0 after. */
    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getAdPosition() {
        return getParam(KEY_POSITION);
    }

    public String getPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getSource() {
        return getParam(KEY_SOURCE);
    }

    public int getAdSubType() {
        return getInt(KEY_SUB_TYPE);
    }

    public String getStyle() {
        return getParam(KEY_STYLE);
    }

    public int getStyleType() {
        return getInt(KEY_STYLE);
    }

    public String getChannel() {
        return getParam(KEY_CHANNEL);
    }

    public String getConnectionType() {
        return getParam(KEY_CONNECTION_TYPE);
    }

    public String getTheme() {
        return getParam(KEY_THEME);
    }

    public String getLayoutMode() {
        return getParam(KEY_LAYOUT_MODE);
    }

    public String getLayoutName() {
        return getParam(KEY_LAYOUT_NAME);
    }

    /** How long the request may wait for its ad, in milliseconds; -1 for no limit. */
    public int getTimeout() {
        return getInt(KEY_TIMEOUT);
    }

    /** The vendor's placement id of the request. */
    public String getCodeId() {
        return getParam(KEY_CODE_ID);
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    // ---- what happens to the ad ----

    /** The ad data arrived: it goes into the registry and on to the native ad views. */
    public void showNativeAd(NativeAdData data) {
        Logger.logDebug(TAG, "native ad data for " + getAdId() + " at " + getAdPosition());
        AdManager.getInstance().putAdParam(this);
        NativeAdProxy.getInstance().putNativeData(getAdId(), data);
        NativeAdManager.getShared().onAdDataEvent(this,
                new AdInfo(data.getTitle(), data.getDesc(), firstImage(data), ""));
        NativeAdProxy.getInstance().dispatchNativeAd(this, null);
    }

    public final String firstImage(NativeAdData data) {
        return data.getImageList().isEmpty() ? data.getIconUrl() : data.getImageList().get(0);
    }

    /** The vendor answered the request (with or without an ad). */
    public void onLoaded() {
        Logger.logDebug(TAG, "loaded " + getAdId());
        NativeAdManager.getShared().notifyLoadEnd(getAdPosition());
    }

    /** The ad is ready to be shown. */
    public void onReady() {
        Logger.logDebug(TAG, "ready " + getAdId());
    }

    public void reportReady() {
        AnalyticsReporter.reportMap(EVENT_READY, reportParams());
    }

    /** The ad is on screen. */
    public void onShow() {
        Logger.logDebug(TAG, "shown " + getAdId());
        NativeAdManager.getShared().onAdExposed(this);
    }

    /** Counts the show of the request. */
    public void recordShow() {
        showCount++;
    }

    public void reportShow() {
        AnalyticsReporter.reportMap(EVENT_SHOW, reportParams());
    }

    public void onClick() {
        Logger.logDebug(TAG, "clicked " + getAdId());
        NativeAdManager.getShared().onAdClicked(this);
        AnalyticsReporter.reportMap(EVENT_CLICK, reportParams());
    }

    /** The reward video was watched to its end: the request's reward is due. */
    public void onReward() {
        Logger.logDebug(TAG, "reward for " + getAdId());
        AnalyticsReporter.reportMap(EVENT_REWARD, reportParams());
    }

    /** The user or the timer dismissed the ad (its close follows). */
    public void onDismiss() {
        Logger.logDebug(TAG, "dismissed " + getAdId());
        AnalyticsReporter.reportMap(EVENT_DISMISS, reportParams());
    }

    /** The ad is closed: the hub hears it, the vendor's objects are cleaned up. */
    public void release() {
        Logger.logDebug(TAG, "closed " + getAdId());
        NativeAdManager.getShared().onAdClose(this);
        AnalyticsReporter.reportMap(EVENT_CLOSE, reportParams());
        if (closeListener != null) {
            AdRequestCloseListener listener = closeListener;
            closeListener = null;
            listener.onAdCleanup();
        }
    }

    /** The ad's view is gone: the hub tells the ad's listener and drops its binding. */
    public void reset() {
        NativeAdManager.getShared().onAdRegistered(this);
    }

    /** The request should fall back to the game's own ad. */
    public void notifyFallback() {
        Logger.logDebug(TAG, "fallback for " + getAdId());
        AnalyticsReporter.reportMap(EVENT_FALLBACK, reportParams());
    }

    /**
     * The ad failed to load, render or show.
     *
     * @param stage   where it failed
     * @param message what failed
     * @param code    the vendor's error code, "" for none
     * @param detail  the vendor's error message, "" for none
     */
    public void reportFailure(String stage, String message, String code, String detail) {
        Logger.logWarning(TAG, "ad " + getAdId() + " failed at " + stage + ": " + message + " " + code + " " + detail);
        HashMap<String, String> report = reportParams();
        report.put("stage", stage);
        report.put("message", message);
        report.put("code", code);
        report.put("detail", detail);
        AnalyticsReporter.reportMap(EVENT_FAILED, report);
    }

    public void setCloseListener(AdRequestCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public final HashMap<String, String> reportParams() {
        HashMap<String, String> report = new HashMap<>(params);
        report.put("resolvedKey", resolvedKey);
        return report;
    }

    // ---- ads without a request (id -1) ----

    /** Sends an event of an ad without a request under the key the caller names. */
    public static void sendEvent(String key, Enum<?> event, Object data) {
        Logger.logDebug(TAG, "event " + event + " for " + key + ": " + data);
        HashMap<String, String> report = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                report.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        } else if (data != null) {
            report.put("data", String.valueOf(data));
        }
        report.put("key", key);
        report.put("event", event.name());
        AnalyticsReporter.reportMap("ad_" + event.name().toLowerCase(), report);
    }

    /** Asks for the fallback ad of an ad without a request. */
    public static void showFallback(String key, SizeMode mode, int timeout) {
        HashMap<String, String> report = new HashMap<>();
        report.put("key", key);
        report.put("mode", mode.name());
        report.put("timeout", String.valueOf(timeout));
        Logger.logDebug(TAG, "fallback for " + key + " " + mode + " " + timeout);
        AnalyticsReporter.reportMap(EVENT_FALLBACK, report);
    }

    @Override
    public String toString() {
        return "AdParam" + params;
    }
}
