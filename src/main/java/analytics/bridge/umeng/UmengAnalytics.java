/*
 * Reports analytics events to the Umeng SDK through static methods that share one init flag, one
 * start time and one cached account id. init must run first: it records startTime, configures
 * UMGameAgent and UMConfigure from manifest metadata and the channel, and registers a crash client
 * by reflection. The event helpers build a map of common parameters from Utils, add elapsed-time
 * and duration entries, merge in the caller's data, and hand the result to sendEvent. sendEvent
 * posts to MobclickAgent only when SdkLauncher supplies a context. sendSimpleEvent goes through
 * the registered AnalyticsApi's crashUpload instead.
 */
package analytics.bridge.umeng;

import app.analytics.AnalyticsReporter;
import app.analytics.SdkLauncher;
import app.assets.secure.DeviceInfo;
import app.assets.secure.Logger;
import app.crash.callback.CrashClientImpl;
import app.registry.ServiceRegistry;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.sdk.core.common.util.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wrapper around Umeng mobile analytics SDK.
 */
public class UmengAnalytics {



    /**
     * Assigned from Utils.getAccountId() only by recordEvent, and only when the event name equals
     * one fixed decoded name.
     */
    private static String cachedAccountId = "";

    /**
     * Set at the start of init so that later calls return without running the SDK setup again.
     */
    private static boolean initialized;
    /**
     * Wall-clock milliseconds recorded by init; buildEventParams subtracts it from the current
     * time to get the elapsed value it reports.
     */
    private static long startTime;
    public static final String ANALYTICS_KEY = StringDecoder2.decryptString(new byte[]{}, 196);

    /**
     * 上报事件，附带公共参数。
     * @param eventName 事件名
     * @param map 其他参数信息
     */
    public static void sendEvent(String eventName, Map<String,Object> map) {
        Log.i(StringDecoder.decryptString(new byte[]{}, 55),StringDecoder.decryptString(new byte[]{}, 16)+eventName+StringDecoder.decryptString(new byte[]{}, 34)+map);
        Context context = SdkLauncher.getInstance().getContextSafe();
        // Without a context nothing is sent and the event is dropped.
        if (context != null) {
            // A non-null map goes through buildParams, which writes its Utils parameters first and
            // copies the caller's entries after them, so caller keys win on a collision; a null
            // map sends only the event name.
            if (map != null) {
                MobclickAgent.onEventObject(context, eventName, buildParams(map));
            }else {
                MobclickAgent.onEvent(context,eventName);
            }
        }
    }

    /**
     * Base and trailing parameters are always added, optional and extra ones only when non-empty,
     * and then every entry of map is copied over them.
     */
    public static HashMap<String, Object> buildParams(Map<String, Object> map) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder2.decryptString(new byte[]{}, 161), Utils.getBaseParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            hashMap.put(StringDecoder.decryptString(new byte[]{}, 38), Utils.getOptionalParam());
        }

        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            hashMap.put(StringDecoder.decryptString(new byte[]{}, 111), Utils.getExtraParam());
        }
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 75), Utils.getTrailingParam());
        if (map != null) {
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    /**
     * Built the same way as buildParams but with its own decoded keys and a String-valued map;
     * buildEventParams calls it with null to get only the Utils parameters.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decryptString(new byte[]{}, 15), Utils.getBaseParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            hashMap.put(StringDecoder2.decryptString(new byte[]{}, 36), Utils.getOptionalParam());
        }

        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            hashMap.put(StringDecoder.decryptString(new byte[]{}, 129), Utils.getExtraParam());
        }

        hashMap.put(StringDecoder.decryptString(new byte[]{}, 43), Utils.getTrailingParam());
        if (map != null) {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                hashMap.put(key, map.get(key));
            }
        }
         return hashMap;
    }

    private static HashMap<String, Object> buildEventParams(String eventName,int duration) {
        HashMap<String,Object> commonParams = buildCommonParams(null);

        // Elapsed milliseconds since init, truncated to int and clamped to 0 if the clock went
        // backwards; e.g. init at 1000 and now 4500 gives 3500.
        int value = (int) (System.currentTimeMillis() - startTime);
        if (value < 0) {
            value = 0;
        }
        commonParams.put(StringDecoder2.decryptString(new byte[]{}, 190), value);
        // A zero duration means derive it as seconds since AnalyticsReporter's start time; the
        // difference is cast to int before dividing, e.g. 95000 ms gives 95.
        if (duration == 0){
            duration = (int)(System.currentTimeMillis() - AnalyticsReporter.getStartTime())/1000;
        }
        // Durations above 40 are capped at 40.
        if (duration > 40){
            // The capped branch writes the numeric and string values under different keys from the
            // other branch and adds a third entry with a fixed decoded value; e.g. 95 stores 40
            // and "40", while 25 stores 25 and "25".
            commonParams.put(StringDecoder2.decryptString(new byte[]{}, 189), 40);
            commonParams.put(StringDecoder2.decryptString(new byte[]{}, 203), ""+40);
            commonParams.put(StringDecoder2.decryptString(new byte[]{}, 146), StringDecoder.decryptString(new byte[]{}, 70));
        }else {
            commonParams.put(StringDecoder.decryptString(new byte[]{}, 114), duration);
            commonParams.put(StringDecoder2.decryptString(new byte[]{}, 127), ""+duration);
        }
        return commonParams;
    }

    /**
     * Passing 0 makes buildEventParams derive the duration from AnalyticsReporter's start time.
     */
    public static void sendTimedEvent(String eventName,int duration){
        sendEvent(eventName,buildEventParams(eventName,duration));
    }

    /**
     * 通过已注册的服务上报事件
     */
    public static void sendSimpleEvent(String eventName){
        Log.d(StringDecoder.decryptString(new byte[]{}, 156), StringDecoder2.decryptString(new byte[]{}, 152)+eventName);
        // With no registered AnalyticsApi the event is dropped; otherwise the name goes as a map
        // entry to crashUpload under a fixed key, not to MobclickAgent.
        if (ServiceRegistry.analyticsApi != null) {
            HashMap<String,Object> map = new HashMap<>();
            map.put(StringDecoder.decryptString(new byte[]{}, 79),eventName);
            map.put(StringDecoder.decryptString(new byte[]{}, 28), StringDecoder.decryptString(new byte[]{}, 34));
            ServiceRegistry.analyticsApi.crashUpload(StringDecoder2.decryptString(new byte[]{}, 206),map);
        }
    }


    public static void recordEvent(String eventName) {
        // The account id is captured only for this one event name; every event is then sent with a
        // derived duration.
        if (StringDecoder2.decryptString(new byte[]{}, 182).equals(eventName)) {
            cachedAccountId = Utils.getAccountId();
        }
        sendEvent(eventName, buildEventParams(eventName,0));
    }

    public static void sendEventWithExtras(String eventName, Map<String, Object> extras) {
        HashMap<String, Object> baseParams = buildEventParams(eventName,0);
        // Extras are merged after the generated entries, so they replace any generated key of the
        // same name; null extras sends only the generated entries.
        if (extras != null) {
            baseParams.putAll(extras);
        }
        sendEvent(eventName, baseParams);
    }

    public static void init(Context context) {
        // The flag is set before any SDK call, so later calls return here even if the first
        // attempt threw partway.
        if (initialized) {
            return;
        }
        initialized = true;

        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        // App key and push secret come from manifest metadata through DeviceInfo, and the channel
        // from Utils; all three go to UMConfigure.init.
        String appKey = DeviceInfo.getMetaData(context, StringDecoder.decryptString(new byte[]{}, 62));
        String pushSecret = DeviceInfo.getMetaData(context, StringDecoder2.decryptString(new byte[]{}, 183));
        String channel = Utils.getChannel();
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 113), StringDecoder2.decryptString(new byte[]{}, 89) + channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        boolean isDebug = false;
        // Logging is enabled only when the debug flag is exactly 1.
        if (Utils.getDebugFlag() == 1) {
            isDebug = true;
        }
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 157), StringDecoder2.decryptString(new byte[]{}, 12) + isDebug);
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Runs after UMConfigure has been configured.
        registerCrashClient();
    }

    private static void registerCrashClient() {
        try {
            CrashClientImpl uCrashClient = new CrashClientImpl();
            // The target class and static method are found by decoded names and invoked with a
            // CrashClientImpl, so there is no compile-time link to that class; any failure,
            // including a missing class, is caught and logged and does not stop init.
            Class.forName(StringDecoder.decryptString(new byte[]{}, 134)).getMethod(StringDecoder.decryptString(new byte[]{}, 197), new Class[]{ICrashClient.class}).invoke(null, new Object[]{uCrashClient});
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 224), StringDecoder.decryptString(new byte[]{}, 216));
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 14), StringDecoder.decryptString(new byte[]{}, 9) + th);
        }
    }

    //过滤掉不匹配的字符
    public static String stripNonMatching(String jsonString){
        try {
            // The pattern is compiled again on every call.
            Pattern matchUnicodePattern = Pattern.compile(StringDecoder.decryptString(new byte[]{-37, -70, -105, -19, -84, -127, -37, -21, -58, -1, -96, -4, -47, -115, -93, -1, -44, -119, -93}, 128));
            Matcher matcher;
            StringBuilder stringBuilder = new StringBuilder();
            // Each char is matched alone as a one-character string and kept only on a full match;
            // surrogate pairs are therefore split and each half is tested separately.
            for (char ch : jsonString.toCharArray()) {
                matcher = matchUnicodePattern.matcher(String.valueOf(ch));
                if (matcher.matches()) {
                    stringBuilder.append(ch);
                }
            }
            return stringBuilder.toString();

        }catch (Throwable ex){
            ex.printStackTrace();
            Log.d(StringDecoder.decryptString(new byte[]{}, 189), StringDecoder2.decryptString(new byte[]{}, 223)+ex);
        }

        // Reached only after an exception, for instance a null input, in which case the input is
        // returned unchanged.
        return jsonString;
    }
}
