// Stand-in for the Reyun Solar Engine SDK's entry point com.reyun.solar.engine.SolarEngineManager (the SDK is served by no registry here): starts when given an app key, logs (tag "SolarEngine") the events it is given and sends nothing; its attribution request to the vendor's server fails, so no attribution is ever known.
package com.reyun.solar.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

import java.util.UUID;

public class SolarEngineManager {
    public static final String TAG = "SolarEngine";
    // Error codes of this stand-in.
    public static final int ERROR_NO_APP_KEY = 1;
    public static final int ERROR_ATTRIBUTION_UNREACHABLE = 2;

    private static final SolarEngineManager instance = new SolarEngineManager();

    private String channel;
    private String appKey;
    private boolean initialized;
    private String distinctId;

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
        Log.i(TAG, "channel " + channel);
    }

    public void preInit(Context context, String appKey) {
        this.appKey = appKey;
        Log.i(TAG, "preInit " + appKey);
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            Log.w(TAG, "initialize: no app key");
            callback.onInitializationCompleted(ERROR_NO_APP_KEY);
            return;
        }
        this.appKey = appKey;
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
        }
        initialized = true;
        Log.i(TAG, "initialized " + appKey + " channel " + channel + " debug " + config.debugModel);
        callback.onInitializationCompleted(0);
        if (config.attributionListener != null) {
            config.attributionListener.onAttributionFail(ERROR_ATTRIBUTION_UNREACHABLE);
        }
    }

    // The attribution last received: none here.
    public JSONObject getAttribution() {
        return null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(SECustomEventModel event) {
        Log.i(TAG, "track " + event + (initialized ? "" : " (not initialized)"));
    }

    public void trackAppRegister(SERegisterEventModel event) {
        Log.i(TAG, "track " + event + (initialized ? "" : " (not initialized)"));
    }

    public void trackPurchase(SEPurchaseEventModel event) {
        Log.i(TAG, "track " + event + (initialized ? "" : " (not initialized)"));
    }
}
