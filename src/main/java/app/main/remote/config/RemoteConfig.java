/*
 * Holds one process-wide set of static configuration values and fills them from two sources after
 * the SDK starts. loadRemoteConfig registers a listener with the SdkLauncher singleton. When the
 * listener sees READY with SUCCESS, it compares string values from SdkHelper.getConfigValue
 * against fixed strings and stores three of the results as booleans. scheduleConfigFetch posts a
 * task that runs 7000 ms later. That task reads a JSON document from the launcher's channel config
 * and copies its top-level keys into fields, then parses four of those string fields as nested
 * JSON objects to fill more fields. Every field is static with no locking, and every setter
 * returns the value it stored.
 */
package app.main.remote.config;

import android.text.TextUtils;

import app.codec.text.cipher.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.main.sdk.launch.core.Outcome;
import app.analytics.SdkLauncher;
import app.main.sdk.launch.core.State;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;

import com.pynupt.SdkHelper;

import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Filled from the nested object held in moduleName; it becomes -1 when that object lacks the
     * key, and stays 0 if moduleName is empty.
     */
    public static int versionCode;

    public static boolean autoUpdate;

    public static int resultCode;

    /**
     * Starts empty rather than null; it is overwritten from the JSON object held in serverUrl.
     */
    public static String lastMessage = "";

    public static int pollInterval;

    public static int retryDelay;

    public static boolean wifiOnly;

    /**
     * Starts at -1, the same fallback the promo section parse uses, so -1 means the value was
     * never supplied, whether or not a fetch ran.
     */
    public static int pendingPosition = -1;

    public static int maxRetries;

    public static boolean gdprConsent;

    /**
     * Holds raw text that scheduleConfigFetch parses again as a JSON object, so after a fetch it
     * holds a JSON section rather than a single value.
     */
    public static String serverUrl = "";

    public static int timeoutMs;

    public static String cacheKey = "";

    public static boolean debugMode;

    /**
     * Defaults to -1 like sampleRate and refreshInterval; all three are set only from the section
     * parsed out of promoText.
     */
    public static int batchSize = -1;

    public static int sampleRate = -1;

    public static int errorCount;

    public static int pageSize;

    public static String authToken = "";

    public static String sessionToken = "";

    public static int fallbackIndex;

    public static String userAgent = "";

    /**
     * Holds the raw text of a nested JSON section, which is parsed later to fill gradeLevel,
     * lastOpenTime, maxRetries and resultCode.
     */
    public static String deviceId = "";

    public static int minVersion;

    public static int maxCacheSize;

    public static String localeTag = "";

    public static int refreshInterval = -1;

    public static int lastOpenTime;

    public static boolean premium;

    public static boolean trialActive;

    public static int cacheLimit;

    public static int priority;

    public static int syncCount;

    public static int connectTimeout;

    /**
     * Holds the raw text of a nested JSON section, which is parsed later to fill versionCode,
     * fallbackIndex, requestCode and errorCount.
     */
    public static String moduleName = "";

    /**
     * Unlike the other string fields this has no initializer, so it reads null until a fetch sets
     * it; the fetch stores "" when the key is missing.
     */
    public static String promoText;

    public static boolean enabled;

    public static int gradeLevel;

    /**
     * Used as the tag for every Logger.logTagged call in this class, read through getLogTag.
     */
    public static String logTag = "XFounConfig";

    public static int requestCode;

    public static String backupUrl = "";

    public static int retryBackoff;

    /**
     * Each setter assigns the static field and returns the new value, so a call can also serve as
     * an expression.
     */
    public static boolean setPremium(boolean value) {
        return premium = value;
    }

    public static int getMinVersion() {
        return minVersion;
    }

    public static int getFallbackIndex() {
        return fallbackIndex;
    }

    public static boolean getPremium() {
        return premium;
    }

    public static String getBackupUrl() {
        return backupUrl;
    }

    public static String setLastMessage(String value) {
        return lastMessage = value;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static int setErrorCount(int value) {
        return errorCount = value;
    }

    public static boolean setAutoUpdate(boolean value) {
        return autoUpdate = value;
    }

    public static int getBatchSize() {
        return batchSize;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean setTrialActive(boolean value) {
        return trialActive = value;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static int setPriority(int value) {
        return priority = value;
    }

    public static boolean isTrialActive() {
        return trialActive;
    }

    public static int setConnectTimeout(int value) {
        return connectTimeout = value;
    }

    public static String setPromoText(String value) {
        return promoText = value;
    }

    public static boolean isWifiOnly() {
        return wifiOnly;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static int setLastOpenTime(int value) {
        return lastOpenTime = value;
    }

    public static int setTimeoutMs(int value) {
        return timeoutMs = value;
    }

    public static int getMaxCacheSize() {
        return maxCacheSize;
    }

    public static int setVersionCode(int value) {
        return versionCode = value;
    }

    public static String setCacheKey(String value) {
        return cacheKey = value;
    }

    public static String setAuthToken(String value) {
        return authToken = value;
    }

    public static boolean setWifiOnly(boolean value) {
        return wifiOnly = value;
    }

    public static int getPollInterval() {
        return pollInterval;
    }

    public static String setBackupUrl(String value) {
        return backupUrl = value;
    }

    public static String setDeviceId(String value) {
        return deviceId = value;
    }

    public static int setRefreshInterval(int value) {
        return refreshInterval = value;
    }

    public static String setUserAgent(String value) {
        return userAgent = value;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static boolean isGdprConsent() {
        return gdprConsent;
    }

    public static String setServerUrl(String value) {
        return serverUrl = value;
    }

    public static boolean setDebugMode(boolean value) {
        return debugMode = value;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static int setPageSize(int value) {
        return pageSize = value;
    }

    public static int getRetryBackoff() {
        return retryBackoff;
    }

    public static int getPriority() {
        return priority;
    }

    public static int setMaxCacheSize(int value) {
        return maxCacheSize = value;
    }

    public static int setPendingPosition(int value) {
        return pendingPosition = value;
    }

    public static int setSyncCount(int value) {
        return syncCount = value;
    }

    public static String getLastMessage() {
        return lastMessage;
    }

    public static int setFallbackIndex(int value) {
        return fallbackIndex = value;
    }

    public static int setCacheLimit(int value) {
        return cacheLimit = value;
    }

    public static String getPromoText() {
        return promoText;
    }

    public static int setGradeLevel(int value) {
        return gradeLevel = value;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static int setMaxRetries(int value) {
        return maxRetries = value;
    }

    public static int setBatchSize(int value) {
        return batchSize = value;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static boolean isAutoUpdate() {
        return autoUpdate;
    }

    public static boolean setEnabled(boolean value) {
        return enabled = value;
    }

    public static int getLastOpenTime() {
        return lastOpenTime;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static int setRetryDelay(int value) {
        return retryDelay = value;
    }

    public static void loadRemoteConfig() {
        // Logs once when the listener is registered; the flags themselves are set only later, when
        // the launcher reports a state change.
        Logger.logTagged(logTag, StringDecoder.decryptString(new byte[]{}, 156));
        SdkLauncher.getInstance().addStateListener(new SdkLauncher.StateListener() {
            @Override
            public void onStateChanged(State state, Outcome outcome) {
                // Any other state, or READY with a non-success outcome, leaves every flag at its
                // previous value.
                if (state == State.READY && outcome == Outcome.SUCCESS) {
                    // equals is called on the value returned by getConfigValue with the fixed
                    // string as its argument, so a null return would throw at this point and the
                    // remaining flags would not be set.
                    RemoteConfig.setPremium(SdkHelper.getConfigValue(StringDecoder2.decryptString(new byte[]{}, 197))
                            .equals(StringDecoder2.decryptString(new byte[]{}, 215)));
                    RemoteConfig.setGdprConsent(SdkHelper.getConfigValue(StringDecoder2.decryptString(new byte[]{}, 78))
                            .equals(StringDecoder.decryptString(new byte[]{}, 60)));
                    RemoteConfig.setAutoUpdate(SdkHelper.getConfigValue(StringDecoder2.decryptString(new byte[]{}, 110))
                            .equals(StringDecoder.decryptString(new byte[]{}, 229)));
                    RemoteConfig.keepFlag(SdkHelper.getConfigValue(StringDecoder2.decryptString(new byte[]{}, 41))
                            .equals(StringDecoder2.decryptString(new byte[]{}, 189)));
                    RemoteConfig.keepBoolean(SdkHelper.getConfigValue(StringDecoder.decryptString(new byte[]{}, 42))
                            .equals(StringDecoder.decryptString(new byte[]{}, 22)));
                    // Each log reads the stored flag back through its getter and picks one of two
                    // fixed messages, so the log shows the value actually kept.
                    Logger.logTagged(RemoteConfig.getLogTag(), RemoteConfig.getPremium()
                            ? StringDecoder2.decryptString(new byte[]{}, 117)
                            : StringDecoder2.decryptString(new byte[]{}, 106));
                    Logger.logTagged(RemoteConfig.getLogTag(), RemoteConfig.isAutoUpdate()
                            ? StringDecoder2.decryptString(new byte[]{}, 239)
                            : StringDecoder2.decryptString(new byte[]{}, 160));
                    Logger.logTagged(RemoteConfig.getLogTag(), RemoteConfig.isGdprConsent()
                            ? StringDecoder2.decryptString(new byte[]{}, 129)
                            : StringDecoder.decryptString(new byte[]{}, 14));
                    Logger.logTagged(RemoteConfig.getLogTag(), RemoteConfig.isGdprConsent()
                            ? StringDecoder.decryptString(new byte[]{}, 182)
                            : StringDecoder2.decryptString(new byte[]{}, 185));
                }
            }
        });
    }

    public static int setRequestCode(int value) {
        return requestCode = value;
    }

    public static int getPendingPosition() {
        return pendingPosition;
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static String setModuleName(String value) {
        return moduleName = value;
    }

    public static String setSessionToken(String value) {
        return sessionToken = value;
    }

    public static int setSampleRate(int value) {
        return sampleRate = value;
    }

    public static int setMinVersion(int value) {
        return minVersion = value;
    }

    public static int getRetryDelay() {
        return retryDelay;
    }

    public static int getCacheLimit() {
        return cacheLimit;
    }

    public static String setLocaleTag(String value) {
        return localeTag = value;
    }

    public static String getModuleName() {
        return moduleName;
    }

    public static int getErrorCount() {
        return errorCount;
    }

    // Returns the value unchanged; nothing is stored.
    public static boolean keepBoolean(boolean value) {
        return value;
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    public static int getMaxRetries() {
        return maxRetries;
    }

    public static int getRefreshInterval() {
        return refreshInterval;
    }

    public static int setPollInterval(int value) {
        return pollInterval = value;
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static void scheduleConfigFetch() {
        // The body runs 7000 ms after this call, not at once; whatever the launcher holds at that
        // moment is what gets read, and nothing here schedules a second attempt.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Written with its full package name because its simple name matches this class; a
                // null result means no channel config exists yet, and the task ends without
                // changing any field.
                app.remoteconfig.RemoteConfig channelConfig = SdkLauncher.getInstance().getChannelConfig();
                if (channelConfig != null) {
                    // This string is the whole source for the fetch and is expected to be the text
                    // of one JSON object.
                    String extector = channelConfig.getAppData();
                    Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 113) + extector);
                    // Null or empty text skips all parsing, so every field keeps the value it had
                    // before.
                    if (!TextUtils.isEmpty(extector)) {
                        try {
                            // A JSONException from any parse in this block, including the nested
                            // ones below, jumps to the catch; fields assigned before the failure
                            // keep their new values and later ones keep their old values.
                            JSONObject object = new JSONObject(extector);
                            // optInt without a fallback gives 0 for a missing or non-numeric key,
                            // and it coerces numeric strings and doubles: "12" gives 12, and 2.9
                            // gives 2.
                            RemoteConfig.setRetryBackoff(object.optInt(StringDecoder2.decryptString(new byte[]{}, 198)));
                            RemoteConfig.setConnectTimeout(object.optInt(StringDecoder.decryptString(new byte[]{}, 115)));
                            RemoteConfig.setSyncCount(object.optInt(StringDecoder.decryptString(new byte[]{}, 207)));
                            RemoteConfig.setTimeoutMs(object.optInt(StringDecoder.decryptString(new byte[]{}, 242)));
                            RemoteConfig.setRetryDelay(object.optInt(StringDecoder2.decryptString(new byte[]{}, 213)));
                            // The int is turned into a boolean by comparing with zero, so 1, 2 or
                            // -1 all give true, while 0 or a missing key gives false.
                            RemoteConfig.setTrialActive(object.optInt(StringDecoder.decryptString(new byte[]{}, 172), 0) != 0);
                            RemoteConfig.setEnabled(object.optInt(StringDecoder2.decryptString(new byte[]{}, 88), 0) != 0);
                            RemoteConfig.setDebugMode(object.optInt(StringDecoder.decryptString(new byte[]{}, 68), 0) != 0);
                            RemoteConfig.setWifiOnly(object.optInt(StringDecoder.decryptString(new byte[]{}, 115), 0) != 0);
                            // One log line joins all four booleans after they are set, so it
                            // reflects this parse and not earlier values.
                            Logger.logTagged(RemoteConfig.getLogTag(),
                                    StringDecoder.decryptString(new byte[]{}, 221) + RemoteConfig.isTrialActive()
                                    + StringDecoder2.decryptString(new byte[]{}, 85) + RemoteConfig.isEnabled()
                                    + StringDecoder2.decryptString(new byte[]{}, 6) + RemoteConfig.isDebugMode()
                                    + StringDecoder.decryptString(new byte[]{}, 185) + RemoteConfig.isWifiOnly());
                            // optString turns a nested JSON object into its text form, which is
                            // how this field can hold a whole section that is parsed again below.
                            RemoteConfig.setPromoText(object.optString(StringDecoder2.decryptString(new byte[]{}, 236), ""));
                            RemoteConfig.keepString(object.optString(StringDecoder.decryptString(new byte[]{}, 24)));
                            RemoteConfig.setCacheKey(object.optString(StringDecoder2.decryptString(new byte[]{}, 217), ""));
                            RemoteConfig.setLocaleTag(object.optString(StringDecoder2.decryptString(new byte[]{}, 196), ""));
                            // Read after the string fields and logged straight after with the
                            // others, so the log order does not follow the key order in the
                            // document.
                            RemoteConfig.setPageSize(object.optInt(StringDecoder.decryptString(new byte[]{}, 74)));
                            // On Android, optString without a fallback also gives "" for a missing
                            // key, so this field becomes empty and its nested section below is
                            // skipped.
                            RemoteConfig.setDeviceId(object.optString(StringDecoder.decryptString(new byte[]{}, 27)));
                            RemoteConfig.setModuleName(object.optString(StringDecoder2.decryptString(new byte[]{}, 134)));
                            RemoteConfig.setServerUrl(object.optString(StringDecoder2.decryptString(new byte[]{}, 9)));
                            RemoteConfig.setMinVersion(object.optInt(StringDecoder2.decryptString(new byte[]{}, 165)));
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 43) + RemoteConfig.getPageSize());
                            // Picks the first message only when minVersion is exactly 1; 0 from a
                            // missing key, or any other number, picks the second.
                            Logger.logTagged(RemoteConfig.getLogTag(), (RemoteConfig.getMinVersion() == 1
                                    ? StringDecoder2.decryptString(new byte[]{}, 191)
                                    : StringDecoder2.decryptString(new byte[]{}, 32)));
                            // Same two-way choice for timeoutMs, which must equal exactly 1 to
                            // select the first message.
                            Logger.logTagged(RemoteConfig.getLogTag(), (RemoteConfig.getTimeoutMs() == 1
                                    ? StringDecoder2.decryptString(new byte[]{}, 126)
                                    : StringDecoder2.decryptString(new byte[]{}, 43)));
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 163) + RemoteConfig.getCacheKey());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 126) + RemoteConfig.getLocaleTag());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 227) + RemoteConfig.getSyncCount());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 226) + RemoteConfig.getRetryDelay());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 51) + RemoteConfig.isTrialActive());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 250) + RemoteConfig.isEnabled());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 134) + RemoteConfig.getRetryBackoff()
                                    + StringDecoder2.decryptString(new byte[]{}, 134) + RemoteConfig.getConnectTimeout());
                            // The section parses run only after promoText, serverUrl, deviceId and
                            // moduleName have all been stored from the top-level object; their
                            // order only matters when one section throws and stops the rest.
                            if (!TextUtils.isEmpty(RemoteConfig.getPromoText())) {
                                JSONObject section = new JSONObject(RemoteConfig.getPromoText());
                                // Sections use a fallback of -1, not 0, so with {"k":5} holding
                                // only one of the four keys, that field gets 5 and the other three
                                // get -1.
                                RemoteConfig.setPendingPosition(section.optInt(StringDecoder.decryptString(new byte[]{}, 168), -1));
                                RemoteConfig.setRefreshInterval(section.optInt(StringDecoder.decryptString(new byte[]{}, 113), -1));
                                RemoteConfig.setSampleRate(section.optInt(StringDecoder2.decryptString(new byte[]{}, 31), -1));
                                RemoteConfig.setBatchSize(section.optInt(StringDecoder.decryptString(new byte[]{}, 152), -1));
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 29) + RemoteConfig.getPendingPosition());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 209) + RemoteConfig.getRefreshInterval());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 118) + RemoteConfig.getSampleRate());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 161) + RemoteConfig.getBatchSize());
                            }
                            // serverUrl is parsed as a JSON object here; any of the four string
                            // keys it lacks gives "" in the matching field.
                            if (!TextUtils.isEmpty(RemoteConfig.getServerUrl())) {
                                JSONObject section = new JSONObject(RemoteConfig.getServerUrl());
                                RemoteConfig.setLastMessage(section.optString(StringDecoder2.decryptString(new byte[]{}, 175)));
                                RemoteConfig.setUserAgent(section.optString(StringDecoder2.decryptString(new byte[]{}, 1)));
                                RemoteConfig.setSessionToken(section.optString(StringDecoder.decryptString(new byte[]{}, 148)));
                                RemoteConfig.setBackupUrl(section.optString(StringDecoder.decryptString(new byte[]{}, 116)));
                                // These logs print the values read back through the getters, so
                                // each log reflects the stored string, which may be empty.
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 245) + RemoteConfig.getLastMessage());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 164) + RemoteConfig.getUserAgent());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 150) + RemoteConfig.getSessionToken());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 241) + RemoteConfig.getBackupUrl());
                            }
                            // deviceId must hold JSON object text when it is not empty; plain text
                            // throws and ends the whole fetch at the catch.
                            if (!TextUtils.isEmpty(RemoteConfig.getDeviceId())) {
                                JSONObject section = new JSONObject(RemoteConfig.getDeviceId());
                                RemoteConfig.setGradeLevel(section.optInt(StringDecoder2.decryptString(new byte[]{}, 42), -1));
                                RemoteConfig.setLastOpenTime(section.optInt(StringDecoder.decryptString(new byte[]{}, 157), -1));
                                RemoteConfig.setMaxRetries(section.optInt(StringDecoder2.decryptString(new byte[]{}, 31), -1));
                                // resultCode gets -1 when this section lacks the key, but it stays
                                // 0 if deviceId was empty and the section was never parsed.
                                RemoteConfig.setResultCode(section.optInt(StringDecoder2.decryptString(new byte[]{}, 46), -1));
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 198) + RemoteConfig.getGradeLevel());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 15) + RemoteConfig.getLastOpenTime());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 93) + RemoteConfig.getMaxRetries());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 56) + RemoteConfig.getResultCode());
                            }
                            // Same pattern for the moduleName section: each int key defaults to
                            // -1, and an empty moduleName leaves all four fields as they were.
                            if (!TextUtils.isEmpty(RemoteConfig.getModuleName())) {
                                JSONObject section = new JSONObject(RemoteConfig.getModuleName());
                                RemoteConfig.setVersionCode(section.optInt(StringDecoder.decryptString(new byte[]{}, 146), -1));
                                RemoteConfig.setFallbackIndex(section.optInt(StringDecoder.decryptString(new byte[]{}, 111), -1));
                                RemoteConfig.setRequestCode(section.optInt(StringDecoder.decryptString(new byte[]{}, 137), -1));
                                RemoteConfig.setErrorCount(section.optInt(StringDecoder2.decryptString(new byte[]{}, 164), -1));
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 85) + RemoteConfig.getVersionCode());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 21) + RemoteConfig.getFallbackIndex());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 195) + RemoteConfig.getRequestCode());
                                Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 25) + RemoteConfig.getErrorCount());
                            }
                            // These top-level keys are read after the nested sections, so a failed
                            // section parse leaves pollInterval, authToken, priority, cacheLimit
                            // and maxCacheSize unset for this run.
                            RemoteConfig.setPollInterval(object.optInt(StringDecoder.decryptString(new byte[]{}, 46), -1));
                            RemoteConfig.setAuthToken(object.optString(StringDecoder2.decryptString(new byte[]{}, 253)));
                            // Uses a fallback of -1 like pollInterval and cacheLimit, while
                            // maxCacheSize below has no fallback and gets 0 when its key is
                            // missing.
                            RemoteConfig.setPriority(object.optInt(StringDecoder.decryptString(new byte[]{}, 75), -1));
                            RemoteConfig.setCacheLimit(object.optInt(StringDecoder.decryptString(new byte[]{}, 26), -1));
                            RemoteConfig.setMaxCacheSize(object.optInt(StringDecoder.decryptString(new byte[]{}, 138)));
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 140) + RemoteConfig.getPollInterval());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 57) + RemoteConfig.getAuthToken());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 225) + RemoteConfig.getPriority());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder2.decryptString(new byte[]{}, 11) + RemoteConfig.getCacheLimit());
                            Logger.logTagged(RemoteConfig.getLogTag(), StringDecoder.decryptString(new byte[]{}, 168) + RemoteConfig.getMaxCacheSize());
                        } catch (Exception e) {
                            // Every exception is swallowed after its stack trace is printed;
                            // nothing is rethrown and the task does not run again.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 7000L);
    }

    // Returns the value unchanged; nothing is stored.
    public static String keepString(String value) {
        return value;
    }

    /**
     * Set only from the deviceId section, where a missing key gives -1.
     */
    public static int setResultCode(int value) {
        return resultCode = value;
    }

    public static String getCacheKey() {
        return cacheKey;
    }

    public static String getLocaleTag() {
        return localeTag;
    }

    // Returns the value unchanged; nothing is stored.
    public static boolean keepFlag(boolean value) {
        return value;
    }

    /**
     * Set from the top-level object with no fallback, so a missing key stores 0.
     */
    public static int setRetryBackoff(int value) {
        return retryBackoff = value;
    }

    public static int getSyncCount() {
        return syncCount;
    }

    public static int getGradeLevel() {
        return gradeLevel;
    }

    /**
     * Set only by the state listener, from a string comparison against a fixed value.
     */
    public static boolean setGdprConsent(boolean value) {
        return gdprConsent = value;
    }
}
