/*
 * Bridges the host app's remote-config and analytics layers to the SolarEngine attribution SDK.
 * init registers two observers on the shared AnalyticsFacade. The error observer starts the engine
 * with an app key read from manifest metadata when it gets an empty or matching error. The pair
 * callback forwards values for one key into reportEvent. Events reported before the engine's
 * initialization succeeds are queued and then flushed from its callback, and attribution results
 * are saved to MMKV, reported as an activation through SdkLauncher and signalled through the
 * static FinishHandler.
 */
package com.veldato;

import app.common.security.codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import app.event.dispatch.AnalyticsFacade;
import app.event.dispatch.AnalyticsAgent;
import app.config.remote.ErrorCallback;
import app.config.remote.PairCallback;
import app.analytics.SdkLauncher;
import app.pay.registry.core.api.finish.FinishHandler;
import app.registry.ServiceRegistry;
import app.assets.secure.ConstStrings;
import app.assets.secure.DeviceInfo;
import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SolarChannelSdk extends AnalyticsAgent {
    /**
     * Static, so one handler is shared by every instance. It fires when attribution is saved, when
     * attribution fails with no cached data, or at once in initSdk when the stored flag says
     * attribution was already handled.
     */
    private static FinishHandler callback;
    /**
     * Set only by the engine's successful initialization callback. While false, reportEvent queues
     * events instead of sending them.
     */
    public boolean initialized = false;
    public static final String defaultTag = null;
    /**
     * Holds events in arrival order until initialization succeeds, then they are flushed and the
     * list is cleared. The ArrayList is not synchronized.
     */
    private List<String> pendingEvents = new ArrayList<>();  // 存储未上报的事件

    public static FinishHandler getCallback() {
        return callback;
    }

    // 每个事件只上报一次
    private void trackOnceEvent(String event) {
        // Four decoded event names are excluded from the one-time registry report; for them the
        // method only logs and returns.
        if (StringDecoder2.decryptString(new byte[]{}, 162).equals(event)
        || ByteArrayDecoder.decryptString(new byte[]{}, 66).equals(event)
        || ByteArrayDecoder.decryptString(new byte[]{}, 10).equals(event)
        || StringDecoder2.decryptString(new byte[]{}, 66).equals(event)){
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 148), StringDecoder2.decryptString(new byte[]{}, 253));
            return;
        }
        // The flag key is a decoded prefix followed by the event name, so each distinct name gets
        // its own flag. For example, events "a" and "b" are tracked under prefix+"a" and
        // prefix+"b".
        String key = ByteArrayDecoder.decryptString(new byte[]{}, 196) +event;
        // A stored true means this event was already sent on an earlier call or run, so it is only
        // logged.
        boolean isTrack = MmkvStore.getBoolean(key, false);
        if (isTrack){
            String msg = event+StringDecoder2.decryptString(new byte[]{}, 245);
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 108), msg);
            return;
        }
        // With no analytics API registered, the flag is left false, so the same event is tried
        // again on a later call.
        if (ServiceRegistry.analyticsApi != null) {
            // The payload pairs the event name with the user agent, udid, user id and IP from
            // Utils, each under a decoded key.
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder2.decryptString(new byte[]{}, 41), event);
            map.put(ByteArrayDecoder.decryptString(new byte[]{}, 6), Utils.getUserAgent());
            map.put(ByteArrayDecoder.decryptString(new byte[]{}, 178), Utils.getUdid());
            map.put(StringDecoder2.decryptString(new byte[]{}, 137), Utils.getUserId());
            map.put(StringDecoder2.decryptString(new byte[]{}, 85), Utils.getIp());

            ServiceRegistry.analyticsApi.event(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 79), map);
            // The flag is written only after event() returns, so a throwing call leaves the event
            // eligible for another attempt.
            MmkvStore.putBoolean(key, true);
        }
    }

    /**
     * Called from init's error observer with the metadata app key. It sets the channel, builds the
     * config, attaches attribution handling and starts the engine.
     */
    private void initSdk(Context context, String appId) {
        String appChannel = Utils.getChannel();
        SolarEngineManager.getInstance().setChannel(appChannel);
        String log = ByteArrayDecoder.decryptString(new byte[]{}, 207) + appChannel;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 194), log);

        // Debug mode is on only when Utils reports exactly 1; any other value builds a non-debug
        // config.
        final boolean isDebug = (Utils.getDebugMode() == 1);
        log = ByteArrayDecoder.decryptString(new byte[]{}, 87) + isDebug;
        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 213), log);

        final SolarEngineConfig config = new SolarEngineConfig.Builder()
                .logEnabled()                         // 打印日志
                .enable2GReporting(true)
                .isDebugModel(isDebug)
                .build();

        // While the decoded boolean is false, an attribution listener is attached. Otherwise no
        // listener is set and the static handler is notified right away, before initialize is
        // called.
        if (!MmkvStore.getBoolean(ByteArrayDecoder.decryptString(new byte[]{}, 57), false)) {
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject data) {
                    String log = ByteArrayDecoder.decryptString(new byte[]{}, 122) + data;
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 233), log);
                    saveAttribution(data);
                }

                @Override
                public void onAttributionFail(int err) {
                    String log = ByteArrayDecoder.decryptString(new byte[]{}, 151) + err;
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 176), log);
                    JSONObject data = SolarEngineManager.getInstance().getAttribution();
                    log = StringDecoder2.decryptString(new byte[]{}, 111) + data;
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 44), log);
                    if (data != null) {
                        saveAttribution(data);
                    } else {
                        if (getCallback() != null) {
                            getCallback().onFinish();
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }

        // Only result code 0 counts as success. Any other code is logged and returns early,
        // leaving initialized false, so queued events stay queued.
        SolarEngineManager.getInstance().initialize(
                context,
                appId,
                config,
                new OnInitializationCallback() {
                    @Override
                    public void onInitializationCompleted(int code) {

                        if (code != 0) {
                            String log = ByteArrayDecoder.decryptString(new byte[]{}, 6) + code;
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 226), log);
                            return;
                        }
                        // A decoded startup event goes through the one-time report before
                        // initialized turns true.
                        trackOnceEvent(StringDecoder2.decryptString(new byte[]{}, 25));

                        initialized = true;
                        String distinctId = SolarEngineManager.getInstance().getDistinctId();
                        String log = StringDecoder2.decryptString(new byte[]{}, 211) + code + StringDecoder2.decryptString(new byte[]{}, 85)+distinctId;
                        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 67), log);

                        // 上报所有未上报的事件
                        if (pendingEvents != null && pendingEvents.size() > 0) {
                            // Because initialized is already true, later reportEvent calls go
                            // straight to sendEvent. Queued events are sent here in insertion
                            // order and then cleared.
                            for (String pendingEvent : pendingEvents) {
                                sendEvent(pendingEvent);
                            }
                            pendingEvents.clear();
                        }
                    }
                });
    }

    /**
     * The event name is matched case-insensitively. One decoded name becomes a registration model,
     * another becomes a fixed purchase model (amount 1.0, quantity 1), and every other name is
     * tracked as a custom event.
     */
    private void sendEvent(String event) {
        try {
            String log = ByteArrayDecoder.decryptString(new byte[]{}, 95) + event;
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 55), log);
            if (event.equalsIgnoreCase(ByteArrayDecoder.decryptString(new byte[]{}, 97))) {
                SERegisterEventModel model = new SERegisterEventModel(StringDecoder2.decryptString(new byte[]{}, 26), ByteArrayDecoder.decryptString(new byte[]{}, 171), null);
                SolarEngineManager.getInstance().trackAppRegister(model);
            } else if (event.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 78))) {
                SEPurchaseEventModel model = new SEPurchaseEventModel("", 1.0, ByteArrayDecoder.decryptString(new byte[]{}, 69), "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(model);
            } else {
                SECustomEventModel model = new SECustomEventModel(event, null, null);
                SolarEngineManager.getInstance().track(model);
            }
        } catch (Throwable t) {
            // Any Throwable from the engine is printed and swallowed, so a failing track call
            // never reaches reportEvent or the flush loop.
            t.printStackTrace();
        }
    }

    private void reportEvent(String event) {

        // One decoded name is special-cased. A nonzero int under a decoded key drops it after
        // logging. Otherwise it is renamed to another decoded event and 1 is written under a
        // decoded key before routing continues.
        if (event.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 104))) {
            int count = MmkvStore.getInt(ByteArrayDecoder.decryptString(new byte[]{}, 243), 0);
            if (count != 0) {
                Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 64), StringDecoder2.decryptString(new byte[]{}, 10));
                return;
            }
            event = StringDecoder2.decryptString(new byte[]{}, 128);
            MmkvStore.putInt(ByteArrayDecoder.decryptString(new byte[]{}, 31), 1);
        }

        // Before initialization, the event is queued for the flush in the initialization callback.
        if (!initialized) {  // 未初始化时将事件存储下来
            if (pendingEvents != null) {
                pendingEvents.add(event);
            }
        } else {
            sendEvent(event);
        }
        // Runs whether or not the engine is ready, so the registry report can happen before the
        // engine report of the same event.
        trackOnceEvent(event);
    }

    @Override
    public boolean init(final Context context) {
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 157), StringDecoder2.decryptString(new byte[]{}, 10));
        Utils.setProperty(ByteArrayDecoder.decryptString(new byte[]{}, 151), StringDecoder2.decryptString(new byte[]{}, 145));
        AnalyticsFacade model = AnalyticsFacade.sharedInstance();
        model.registerObserver(new ErrorCallback() {
            @Override
            public void onFailure(String error) {
                String log = StringDecoder2.decryptString(new byte[]{}, 55) + error;
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 134), log);

                // A null or empty error, or one equal to a decoded value, triggers engine start;
                // any other error is only logged. Each qualifying call runs preInit and initSdk
                // again, and nothing here checks for repeats.
                if (TextUtils.isEmpty(error) || TextUtils.equals(ByteArrayDecoder.decryptString(new byte[]{}, 238), error)) {
                    // The app key comes from manifest metadata named by a decoded constant, read
                    // through SdkLauncher's context.
                    String appKey = DeviceInfo.getMetaData(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 166));
                    SolarEngineManager.getInstance().preInit(context, appKey);
                    String msg = ByteArrayDecoder.decryptString(new byte[]{}, 132) + appKey;
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 194), msg);

                    initSdk(context, appKey);
                }
            }
        });

        AnalyticsFacade appConfigApi = AnalyticsFacade.sharedInstance();
        PairCallback pairCallback = new PairCallback() {
            @Override
            public void onCallBack(String key, String value) {
                String log = ByteArrayDecoder.decryptString(new byte[]{}, 164) + key + StringDecoder2.decryptString(new byte[]{}, 179) + value;
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 225), log);
                // Only values whose key equals the same decoded constant used as the metadata name
                // at engine start are passed to reportEvent. A null key throws here.
                if (key.equals(ByteArrayDecoder.decryptString(new byte[]{}, 166))){
                    reportEvent( value);
                }
            }
        };
        // The pair callback is registered under a decoded name on the shared facade.
        appConfigApi.registerInitializer(StringDecoder2.decryptString(new byte[]{}, 254), pairCallback);
        return true;
    }

    /**
     * The AnalyticsAgent event overloads are empty, so events sent through the agent interface
     * never reach the engine; only values from the pair callback do.
     */
    @Override
    public void event(Context context, String event) {

    }

    @Override
    public void event(Context context, String event, String json) {

    }

    @Override
    public void event(Context context, String event, HashMap<String, String> param) {

    }

    /**
     * Payment calls are no-ops for this channel.
     */
    @Override
    public void pay(double money, double cash, int payType) {

    }

    @Override
    public void pay(double amount, String productName, int quantity, double unitPrice, int payType) {

    }

    /**
     * The lifecycle hooks do nothing; the engine gets no activity callbacks from here.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    /***
     * 归因数据存储
     * @param data 归因数据
     */
    private void saveAttribution(JSONObject data) {
        try {

            String log = ByteArrayDecoder.decryptString(new byte[]{}, 47) + data.toString();
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 17), log);
            if (data == null) {
                return;
            }
            // optString gives "" for missing keys, so absent ids fail isValidId and are not
            // stored.
            String installTimestamp = data.optString(ByteArrayDecoder.decryptString(new byte[]{}, 146));
            String appName = data.optString(ByteArrayDecoder.decryptString(new byte[]{}, 211));
            String trackingCode = data.optString(StringDecoder2.decryptString(new byte[]{}, 96));
            String link = data.optString(ByteArrayDecoder.decryptString(new byte[]{}, 250));
            String linkType = data.optString(ByteArrayDecoder.decryptString(new byte[]{}, 231));
            // One decoded link type is rewritten to another decoded value before it is reported.
            if (TextUtils.equals(StringDecoder2.decryptString(new byte[]{}, 14), linkType)) {
                linkType = StringDecoder2.decryptString(new byte[]{}, 113);
            }
            // Each id is saved only if valid. An invalid or missing value leaves any earlier
            // stored value in place.
            if (isValidId(trackingCode)) {
                MmkvStore.putString(ConstStrings.constant6, trackingCode);
            }
            if (isValidId(link)) {
                MmkvStore.putString(ConstStrings.constant5, link);
            }
            if (isValidId(appName)) {
                MmkvStore.putString(ConstStrings.constant7, appName);
            }
            MmkvStore.putInt(ByteArrayDecoder.decryptString(new byte[]{}, 199), 1);
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 214), StringDecoder2.decryptString(new byte[]{}, 232));
            SdkLauncher sdk = SdkLauncher.getInstance();
            // The activation report carries the link type, the install timestamp string and a
            // fixed 0.
            sdk.reportActivation(linkType, installTimestamp, 0);
            if (callback != null) {
                callback.onFinish();
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 26), ByteArrayDecoder.decryptString(new byte[]{}, 248));
            }
            // The decoded boolean is written last, so if any step above throws, it stays unset.
            MmkvStore.putBoolean(StringDecoder2.decryptString(new byte[]{}, 91), true);

        } catch (Throwable ex) {
            // Failures are printed and logged as a warning. If the throw came before the callback
            // step, the finish handler is not notified.
            ex.printStackTrace();
            String msg = ByteArrayDecoder.decryptString(new byte[]{}, 128) + ex;
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 151), msg);
        }
    }

    /**
     * An id is valid when it is non-empty and either starts with a decoded prefix and the rest
     * matches one decoded regex, or otherwise matches another decoded regex as a whole.
     * substring(1) always drops exactly one leading character, whatever the prefix length, and
     * String.matches tests the whole string.
     */
    private boolean isValidId(String id) {
        boolean flag = false;
        if (!TextUtils.isEmpty(id)) {
            if (id.startsWith(ByteArrayDecoder.decryptString(new byte[]{}, 31))) {
                String idStr = id.substring(1, id.length());
                if (idStr.matches(ByteArrayDecoder.decryptString(new byte[]{}, 26))) {
                    flag = true;
                }
            } else {
                if (id.matches(ByteArrayDecoder.decryptString(new byte[]{}, 130))) {
                    flag = true;
                }
            }
        }

        return flag;
    }



    /**
     * Replaces the shared static handler for every instance. Only callbacks that fire after this
     * call use the new handler.
     */
    public static void setCallback(FinishHandler callback) {
        SolarChannelSdk.callback = callback;
    }
}
