package ad.manager.core;

import ad.reward.ui.AdRouterPlatform;
import ad.view.AdActionType;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pynupt.SdkHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The ad layer's hub: the registry of the ad requests (AdParam by id) and their data, the current Activity and
 * the ad layouts laid over it, where ad views without a host of their own are shown.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    public static AdManager instance;

    /**
     * Online parameters of the ad layer: the vendor platform's config (the JSON map AdResponseParser reads: the app id ...)
     * and the ad config list (the JSON array parseAdParamList reads).
     */
    public static final String PLATFORM_CONFIG_KEY = "adPlatformConfig";
    public static final String AD_LIST_KEY = "adList";

    public final HashMap<Integer, AdParam> adParams = new HashMap<>();
    /** The platform the requests go to (the vendor's, over AdRouter); null until init. */
    public AdPlatform platform;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Starts the ad layer once: the vendor platform and its router, the vendor SDK with the platform config of the online
     * parameters, then the loads of the requests of the ad config list.
     */
    public void init() {
        if (platform != null) {
            return;
        }
        platform = new AdRouterPlatform();
        platform.init(getCurrentActivity());
        AdResponseParser parser = new AdResponseParser();
        String platformConfig = SdkHelper.getConfigValue(PLATFORM_CONFIG_KEY);
        if (!TextUtils.isEmpty(platformConfig) && parser.parse(platformConfig)) {
            platform.loadAdSource(parser);
        } else {
            Logger.logWarning(TAG, "no ad platform config: the vendor ad SDK is not started");
        }
        for (AdParam adParam : parseAdParamList(SdkHelper.getConfigValue(AD_LIST_KEY))) {
            platform.loadAD(adParam);
        }
    }

    /** Opens the ad of the position (its request in the registry) through the platform, shown over the current Activity. */
    public void openAd(String position) {
        if (platform == null) {
            Logger.logWarning(TAG, "ad layer not started: no ad at " + position);
            return;
        }
        for (AdParam adParam : adParams.values()) {
            if (TextUtils.equals(adParam.getAdPosition(), position)) {
                platform.openAD(adParam, createViewCallback(adParam));
                return;
            }
        }
        Logger.logWarning(TAG, "no ad request at " + position);
    }

    public Application getApplication() {
        return SdkLauncher.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SdkLauncher.getInstance().getCurrentActivity();
    }

    public void putAdParam(AdParam adParam) {
        adParams.put(adParam.getAdId(), adParam);
    }

    public AdParam getAdParamById(int id) {
        return adParams.get(id);
    }

    /** The data loaded for the request, null when none is kept. */
    public AdActionType fetchAdInstance(AdParam adParam) {
        return (AdActionType) NativeAdProxy.getInstance().getNativeData(adParam.getAdId());
    }

    /** The data of the request at the position, null when there is none. */
    public AdActionType getAdAction(String position) {
        for (AdParam adParam : adParams.values()) {
            if (TextUtils.equals(adParam.getAdPosition(), position)) {
                AdActionType data = fetchAdInstance(adParam);
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * The requests of an ad config list (a JSON array of objects of string values); each goes into the
     * registry. Empty when the text is no such list.
     */
    public List<AdParam> parseAdParamList(String json) {
        List<AdParam> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> config = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    config.put(key, object.optString(key));
                }
                AdParam adParam = new AdParam(config);
                putAdParam(adParam);
                list.add(adParam);
            }
        } catch (JSONException e) {
            Logger.logWarning(TAG, "no ad config list: " + e.getMessage());
            list.clear();
        }
        return list;
    }

    /**
     * The layout of the given name laid over the current Activity's content, made on first use; null when no
     * Activity is shown.
     */
    public ViewGroup getAdLayout(String name) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layout = content.findViewWithTag(layoutTag(name));
        if (layout == null) {
            layout = new FrameLayout(activity);
            layout.setTag(layoutTag(name));
            content.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        }
        return (ViewGroup) layout;
    }

    public final String layoutTag(String name) {
        return TAG + ":" + name;
    }

    /** Shows an ad view that has no host in the ad layout of its type. */
    public void attachAdView(View view, String type) {
        ViewGroup layout = getAdLayout(type);
        if (layout == null) {
            Logger.logWarning(TAG, "no Activity to show the ad view of type " + type);
            return;
        }
        layout.addView(view);
    }

    /** The host that shows the request's view in the ad layout over the current Activity. */
    public AdHost createViewCallback(final AdParam adParam) {
        return new AdHost() {
            @Override
            public void addADView(View view, String type) {
                attachAdView(view, type);
            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }
        };
    }
}
