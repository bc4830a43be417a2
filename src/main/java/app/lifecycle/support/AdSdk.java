/*
 * Declares a large contract that an SDK object must fulfil, with no bodies of its own. It holds
 * setters taking strings and numbers, getters returning strings, ints and booleans, and record
 * methods with long parameter lists. It also has hooks taking Android and androidx types such as
 * Context, MotionEvent and LifecycleOwner. Callbacks, listeners and observers are typed by nested
 * ConfigFetcher types and by SdkObserver. The interface fixes no order between registering them
 * and calling the other members. Only loadConfig and isEnabled declare checked exceptions.
 */
package app.lifecycle.support;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.manager.core.AdParam;
import app.registry.listener.SdkObserver;

/**
 * There are no default or static members, so every implementation must give a body for each method
 * below, and adding a method here breaks every existing implementer.
 */
public interface AdSdk {

    void setAdSlot(String value);

    void setSkin(String value);

    String getFont();

    void setPair(String key, String value);

    void setMode(int level);

    /**
     * setStreamRatio, setStreamValue and setStreamVolume take the same key-and-index pair. They
     * differ only in value type: float for ratio and volume, double for value. The method is
     * chosen by name, not by argument.
     */
    void setStreamRatio(String key, int index, float value);

    int getBannerSize();

    String getKey();

    void setReferrer(String source, String medium);

    void setPriority(int value);

    void setMapName(String value);

    int flushCount();

    boolean isOnline();

    String getValueFor(String key);

    void setStreamValue(String key, int index, double value);

    void setRatio(int index, float ratio);

    String getSkinName();

    void setQueryTag(String value);

    String lookupEntry(String key);

    void resetSlots();

    String magic(String value);

    void setTag(String key, String value);

    void resetAdType();

    /**
     * Declares the checked IllegalAccessException and InvocationTargetException, so each caller
     * must catch or rethrow both.
     */
    String loadConfig() throws IllegalAccessException, InvocationTargetException;

    void setPackageId(String value);

    String getBannerUrl();

    String getUserToken();

    void setRange(int start, int end);

    void clearCache();

    String getUserAgent();

    /**
     * registerBundleCallback, registerCallback and registerCallbackFor share this exact signature,
     * an int code plus a ConfigFetcher.Callback. Nothing here says whether one code may hold
     * several callbacks or whether a later one replaces an earlier one.
     */
    void registerBundleCallback(int code, ConfigFetcher.Callback callback);

    String getSkinKey();

    void pingServer();

    String formatCode(int code);

    void setMapKey(String value);

    void sendPending();

    void setLabel(String value);

    void resetSkin();

    void setHeader(String key, String value);

    void flush();

    boolean isValid(String value);

    void logEvent(String category, String action);

    void setProfile(String domain, String name, String group, String extra);

    void setOwner(String value);

    void setRetryTag(String name, String value);

    void setFlag(boolean enabled, String name);

    void resetMap();

    /**
     * The Strings come in runs (key, value, then tag, label, extra, data), so swapped arguments
     * still compile; keep this order at every call site.
     */
    void recordSkinFull(int type, int index, String key, String value, int count, String tag, String label,
            String extra, String data);

    void recordFloat(String key, int value, float extra);

    void setBundle(String value);

    void applySkin();

    void setIcon(String value);

    boolean hasRetry();

    void setNetwork(String value);

    void setAccessLevel(int level);

    void reloadConfig();

    /**
     * Has the same throws clause as loadConfig, so even a plain boolean check must handle the two
     * reflection exceptions.
     */
    boolean isEnabled() throws IllegalAccessException, InvocationTargetException;

    void setAlias(String value);

    void setStreamKey(String value);

    void debug(String level, String message);

    void clearErrors();

    void setOption(String key, String value);

    boolean isColorSet(String value);

    /**
     * Shares its first nine parameters with recordExtended. This one adds a HashMap of extras
     * before tag and has no author parameter; both end with ref and service.
     */
    void recordExtendedMap(int code, String key, String status, String label, String detail, int length, int flags,
            int count, int source, HashMap<String, String> extras, String tag, String ref, String service);

    String getLogTarget();

    void setSecret(String value);

    boolean hasKey(String key);

    /**
     * Shares code, key, latency, status and flags with recordMapFull. This one then takes a
     * HashMap of extras, tag and label, while recordMapFull takes tag, scope and label.
     */
    void recordMapEvent(int code, String key, int latency, int status, int flags, HashMap<String, String> extras,
            String tag, String label);

    void setRetryLimit(int limit);

    String getDeviceId();

    void recordSegment(String key, int code, int count, String tag);

    void clearProfile();

    void pauseAds();

    void recordSpan(int start, int end, int length, String key);

    String getNameFor(int code);

    void setEndpoint(String endpoint);

    boolean isReady();

    void disableAds();

    String getSkin();

    void setWindow(int width, int height);

    void initAds();

    void setMapUrl(String value);

    void setPlacement(String placement);

    void resumeTracking();

    void setCookie(String value);

    void refreshAds();

    void setQueryParts(String name, String region, String code, String token);

    void syncData();

    String getString(String key);

    void setRetryTarget(String value);

    void startStream();

    String formatMessage(int code, String text);

    void recordStatus(String label, int code, String text);

    void setAttribute(String key, String value);

    void setLogEnabled(boolean enabled);

    void setTrackingId(String value);

    /**
     * start is a String while end is a double, so the two bounds cannot be compared without
     * parsing start first.
     */
    void recordMetrics(double total, String start, int count, double end, int buckets);

    void reloadAds();

    void loadBundle();

    void trackEvent(String category, String action, String label, String value);

    void finishAds();

    /**
     * The return type is the concrete HashMap, so an implementation holding another Map kind has
     * to convert before returning it.
     */
    HashMap<String, String> getExtras();

    void setBrand(String brand);

    void setUrlScheme(String scheme);

    void recordRequest(String op, String target, String status, String message, String authorization);

    String getStreamUrl();

    void setLocation(double lat, double lng, int precision);

    void setStreamLabel(int index, String value);

    void attachContext(Context context);

    void registerObserver(SdkObserver observer);

    void setDebug(boolean flag);

    String formatRange(int start, int end);

    String getMapKey();

    boolean isLoggedIn();

    void setFlavor(String flavor);

    void record(int kind, String category, int count);

    void destroyAds();

    void setScale(double scale, int exp);

    void recordStreamFull(String key, int id, String tag, String label, int count, String url, String host,
            String path, String extra);

    void recordExtended(int code, String key, String status, String label, String detail, int length, int flags,
            int count, int source, String tag, String author, String ref, String service);

    void setSlot(int index, String value);

    void setTimestamp(long time);

    void setScore(String key, String name, float score);

    String getPlacement();

    String indexOfKey(String key);

    boolean isSupported(int api);

    void recordTriple(int kind, int source, int value, String tag);

    void clearSkin();

    void setVersion(String version);

    void putString(String key, String value);

    void clearRect();

    void setNotify(boolean flag, String channel);

    String resolveName(String key);

    void pauseTracking();

    void setBounds(int width, int height);

    void setMapSource(String value, String extra);

    void setLogTag(String tag);

    void stopStream();

    void setWeight(String key, String name, float value);

    void setTimeout(int seconds);

    void clearMap();

    void setExtra(String key, String value);

    void setTriple(String first, String second, String third);

    void closeAds();

    void setRoute(String from, String to, String type);

    void d(String tag, String message);

    /**
     * Returns void, unlike the boolean-returning dispatchTouchEvent of View and Activity, so an
     * implementation cannot report whether it consumed the event.
     */
    void dispatchTouchEvent(MotionEvent event);

    String getAppName();

    String getChannel();

    String getOaid();

    String getSignature();

    boolean isAdReady(String scene);

    void setAdValue(String key, String extra);

    void recordPosition(String kind, int x, int y, int width, int height, int flags);

    void setDeviceModel(String model);

    void recordGroup(String key, int start, int count, String tag);

    void recordFull(String key, String name, int code, String tag, String label, String extra, int count, int flags,
            String data);

    void setGrid(int rows, int cols);

    void resumeAds();

    void hideAds();

    void setFont(String value);

    void setRetryDelay(int delay);

    boolean matchesCode(String code, int flag);

    int getRetryCount();

    /**
     * setExtrasMap, setMapExtras and setStreamExtras all take a single HashMap<String, String>.
     * The caller picks the target by method name alone.
     */
    void setExtrasMap(HashMap<String, String> map);

    void setDebugTag(String tag);

    void setBundleRange(int start, int end);

    void resetFont();

    /**
     * Requires a HashMap, not a Map, as does putQuery, so a caller holding a TreeMap or an
     * immutable map must copy it into a HashMap first.
     */
    void putExtras(String keys, HashMap<String, String> extras);

    void setQuery(String query);

    String getLabel();

    int getSlotIndex();

    void resetState();

    String getSkinString();

    int getFlushCount();

    void setIconUrl(String url);

    void clearEntries();

    void setSkinPair(String first, String second);

    String getQuery();

    String getBundleKey();

    void setLogLevel(String level);

    void initBanner();

    String getSlotName();

    void showAd();

    void setMaxRetries(int max);

    boolean isRetrying();

    void setLabelPair(String first, String second);

    void setLevel(int level);

    void setRegion(String region);

    boolean isMapReady();

    void attachObserver(ConfigFetcher.Observer observer);

    void setSpan(int start, int end, String text);

    void setBoolOption(String name, String value, boolean flag);

    void setStreamName(String value);

    void setAdUnit(String value);

    void setColor(String value);

    String getVersionName();

    void setStreamEnabled(boolean flag);

    void clearListener();

    int getStreamId();

    String getVersionCode();

    int getSlotCount();

    int getScreenWidth();

    /**
     * Takes a raw List<Map>, so the element maps are unchecked and any key or value types compile.
     * The Object result must be cast by the caller.
     */
    Object invokeMethod(String name, List<Map> args);

    void setAppName(String value);

    void putQuery(String query, HashMap<String, String> map, int flags);

    String getDeviceModel();

    void setQueryLimit(String scope, int limit);

    void setCredentials(String appId, String appKey, String secret, String token);

    /**
     * Same int-code-plus-callback shape as registerBundleCallback and registerCallbackFor.
     */
    void registerCallback(int code, ConfigFetcher.Callback callback);

    void setChannelId(String value);

    void setPath(String value);

    void startTracking();

    void stopAds();

    boolean isParamValid(AdParam param);

    void recordOrder(String orderId, String productId, String name, String price, String extra, int count);

    int countKey(String key);

    String getAndroidId();

    void setRegistrationId(String value);

    void setUserId(String value);

    void resetTracking();

    void registerCallbackFor(int code, ConfigFetcher.Callback callback);

    /**
     * bodySize is the only non-String parameter, a float between header and btnText, so a swapped
     * String argument compiles but a misplaced number does not.
     */
    void setBundleDetails(String scheme, String header, String footer, float bodySize, String btnText,
            String btnColor, String close);

    void botMessage();

    void setSize(int width, int height);

    /**
     * Returns void, so any fetched result can only come back through the callback passed last.
     */
    void fetchConfig(String path, String param, ConfigFetcher.Callback callback);

    void setRate(String key, float value);

    /**
     * Listener here and Observer in attachObserver are different nested ConfigFetcher types, so
     * one cannot be passed where the other is expected.
     */
    void setConfigListener(ConfigFetcher.Listener listener);

    void destroyBanner();

    void setEntry(String key, String value);

    /**
     * onCreate through onStop mirror the androidx DefaultLifecycleObserver callbacks. This
     * interface does not extend it, so these are ordinary methods that some code has to call.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void startMap();

    void setStreamRange(String key, int index, int count, int code);

    void showBanner();

    void setProxy(String value);

    String getBrand();

    void setAccessToken(String value);

    boolean isInstalled(String packageName);

    void hideBanner();

    void loadInterstitial();

    void setAccount(String value);

    String map(String key, String value);

    void showInterstitial();

    void setChannel(String value);

    void setMeta(String path, String body);

    String getUserId();

    String getAppId();

    /**
     * Mixes int and String parameters in the order x, y, key, value, width, color, border, shadow.
     * width sits apart from x and y, after the key-value pair.
     */
    void setSkinGrid(int x, int y, String key, String value, int width, String color, String border, String shadow);

    boolean isShowAdAlive();

    String getRegion();

    void loadRewardVideo();

    void showRewardVideo();

    void loadSplash();

    String readValue(String key);

    void setSkinScore(int index, String key, String name, float score, int count);

    void showSplash();

    /**
     * Requires the buffered stream type, so a plain InputStream must be wrapped first. The
     * interface does not say who closes it.
     */
    String readStream(BufferedInputStream stream);

    String getLanguage();

    int getScreenHeight();

    void setIndexLabel(int index, String value);

    int getLevel();

    void recordStream(String tag, int width, String kind, String extra, int flags, String format, String extraA,
            String extraB);

    void onDeviceIdReady(String deviceId);

    void setMargins(String key, int left, int top, int right);

    String getNetworkType();

    void loadNativeAd();

    void showNativeAd();

    void recordDouble(String key, int index, double value);

    void setBundleKey(String value);

    void setStreamVolume(String key, int index, float volume);

    void setSource(String value);

    String getSessionId();

    void setMapExtras(HashMap<String, String> extras);

    void hideNativeAd();

    int indexOf(String key);

    void setSilent(boolean silent);

    void setAppSecret(String value);

    boolean isAliasSet();

    void setStreamUrlKey(String value);

    void setAppId(String value);

    void setOaid(String value);

    void setGroup(String value);

    void setOrientation(int orientation);

    boolean isShowMask();

    /**
     * The params map comes first here, unlike the record methods, which take their extras map
     * after the int fields.
     */
    void reportEvent(HashMap<String, String> params, String name, int code, String tag, int count);

    void login();

    void setViewBounds(String key, int left, int top, int right, int bottom);

    String getToken();

    void setBannerUrl(String bannerUrl);

    void setBundleName(String value);

    void setStreamUrl(String url);

    String lookupName(String key);

    int getNetworkState();

    void recordValue(String key, int index, double value, int count);

    boolean isSkinReady();

    void logout();

    void exitGame();

    String getConfig();

    long getMapTime();

    boolean isLongClick();

    void setMapLayer(int index, HashMap<String, String> data);

    void showPrivacy();

    void recordMapFull(int code, String key, int latency, int status, int flags, String tag, String scope,
            String label);

    void saveValue(String key, String value);

    void vibrate();

    String mapKeyFor(String key, String value);

    /**
     * At twelve parameters this is the longest list in the interface. The ints (id, length,
     * status, extra, port) are scattered among Strings, so argument order matters at each call.
     */
    void recordMapWide(String key, int id, String tag, int length, String query, int status, String selector,
            String value, int extra, String path, String host, int port);

    String combine(String first, String second);

    void setMapExpire(boolean flag, long time);

    void setStreamExtras(HashMap<String, String> extras);

    void setMapTag(String key, int value, String description);

    boolean hasPermission(String permission);
}
