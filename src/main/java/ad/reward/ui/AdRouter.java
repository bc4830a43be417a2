/*
 * Routes ad requests from callers to one of seven ad-type managers, choosing the manager by
 * comparing the request's ad type against fixed type keys. All managers are created in init(), so
 * init() must run before any routing, forwarding or lifecycle method here. Until the ad SDK
 * reports successful initialization, load requests are held in a map and a splash request in a
 * single slot; the SDK's ready callback then replays the splash first and the held loads after it.
 * Activity lifecycle callbacks forward resume, pause and destroy to the managers, but only for the
 * activity the launcher reports as current.
 */
package ad.reward.ui;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.manager.core.AdResponseParser;
import ad.view.tracking.AdInitializer;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shared routing point for every ad type; the managers it holds stay null until init() has run.
 */
public class AdRouter {
    /**
     * Prefix prepended to each log message this class writes.
     */
    public static String TAG = StringDecoder2.StringDecoder.decryptString(new byte[]{}, 233);
    private final int RESUME = 1;
    private BannerAdController mVivoAgent;
    private NativeAdManager mVivoNativeAgent;
    private NativeSplashAd mVivoNativeMAgent;
    private FloatIconAdManager mVivoIconAgent;
    private SplashAdManager mVivoSplashAgent;
    private InterstitialAdManager mVivoPlaqueAgent;
    private RewardVideoManager mVivoVideoAgent;
    private static AdRouter mInstance;
    private boolean isFirstSplash = true;
    /**
     * Load requests received before SDK initialization, keyed by the string form of their ad id;
     * replayed and emptied when the SDK becomes ready.
     */
    private Map<String, AdParam> adParamMap = new HashMap<>();
    /**
     * At most one splash request waiting for SDK initialization; a later call before readiness
     * replaces the earlier one.
     */
    private AdParam splashParam;

    public AdRouter() {

    }

    /**
     * Creates the instance on first call and returns that same instance on every later call.
     */
    public static AdRouter getInstance() {
        if (null == mInstance) {
            mInstance = new AdRouter();
        }
        return mInstance;
    }

    /**
     * Forwards to all seven managers, so it relies on init() having created each of them.
     */
    public void clearTimeOutAd(AdParam adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.clearTimeOutAd(adParam);
        mVivoVideoAgent.clearTimeOutAd(adParam);
    }

    /**
     * Types not matched here, including the splash types, are ignored.
     */
    public void closeAD(AdParam adParam) {
        String type = adParam.getAdType();
        Log.i(StringDecoder2.decryptString(new byte[]{}, 62), TAG + StringDecoder2.decryptString(new byte[]{}, 27) + type + StringDecoder2.StringDecoder.decryptString(new byte[]{}, 156) + adParam.getCodeId());
        if (type.equals(StringDecoder2.decryptString(new byte[]{}, 41))) {
            mVivoAgent.closeBanner(adParam);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 11))
                || type.equals(StringDecoder2.decryptString(new byte[]{}, 198))) {
            mVivoPlaqueAgent.closeAd(adParam);
        } else if (type.equals(StringDecoder2.decryptString(new byte[]{}, 165))) {
            mVivoVideoAgent.closeAd(adParam);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 79))) {
            mVivoIconAgent.closeIconAd(adParam);
        }
    }

    /**
     * The native splash manager gets the event first; the banner controller sees it only when the
     * native splash did not consume it.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mVivoNativeMAgent.dispatchTouchEvent(ev)) {
            return;
        }
        if (mVivoAgent.dispatchTouchEvent(ev)) {
            return;
        }
    }

    /**
     * Creates the managers, hooks lifecycle events and installs the SDK-ready replay; always
     * returns true.
     */
    public boolean init() {
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeSplashAd();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdManager();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoManager();
        SdkLauncher.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Lifecycle events from any activity other than the launcher's current one are
                // ignored.
                if (SdkLauncher.getInstance().getCurrentActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkLauncher.getInstance().getCurrentActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkLauncher.getInstance().getCurrentActivity() == activity) {
                    onDestroy();
                }
            }
        });
        // Once the SDK is ready, replay the splash and ad requests queued before initialization
        AdInitializer.getInstance().setInitCallback(new AdInitializer.InitCallback2() {
            @Override
            public void onReady() {
                // The pending splash is replayed before the queued loads and then cleared, so it
                // runs at most once per wait.
                if (null != splashParam) {
                    // One splash type goes to the splash manager with no host; every other type
                    // goes to the native splash manager.
                    if (TextUtils.equals(splashParam.getAdType(), StringDecoder2.decryptString(new byte[]{}, 51))) {
                        mVivoSplashAgent.loadSplash(splashParam.getCodeId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }
                // Each queued request goes back through loadAD rather than straight to a manager,
                // so it is routed by type the same way as a live request.
                Iterator iterator = adParamMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AdParam> entry = (Map.Entry<String, AdParam>) iterator.next();
                    AdParam adParam = entry.getValue();
                    if (null != adParam) {
                        AdRouter.this.loadAD(adParam);
                    }
                }
                // The map is emptied only after the loop finishes, so no queued request is dropped
                // partway through the replay.
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts SDK initialization only when it has not already succeeded, taking the app id from the
     * parser's secondary value.
     */
    public void initSDK(AdResponseParser responseParser) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            String appId = responseParser.getSecondaryValue();
            AdInitializer.getInstance().init(AdManager.getInstance().getApplication(), appId);
        }
    }

    /**
     * Null requests are ignored; a request whose type matches none of the keys is dropped without
     * any callback.
     */
    public void loadAD(AdParam adParam) {
        if (null == adParam) {
            return;
        }

        // Queue the request until the SDK has finished initializing
        if (!AdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecoder2.decryptString(new byte[]{}, 46), TAG + StringDecoder2.StringDecoder.decryptString(new byte[]{}, 78) + adParam.getAdType());
            // Keyed by ad id, so two early requests with id 7 leave only the second one queued.
            adParamMap.put(String.valueOf(adParam.getAdId()), adParam);
            return;
        }

        String type = adParam.getAdType();
        Log.i(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 231), TAG + StringDecoder2.decryptString(new byte[]{}, 26) + type);
        if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 143))) {
            // This type is not loaded here; the request is handed back through its own fallback
            // notification.
            adParam.notifyFallback();
        } else if (type.equals(StringDecoder2.decryptString(new byte[]{}, 250))) {
            mVivoAgent.loadBanner(adParam);
        } else if (type.equals(StringDecoder2.decryptString(new byte[]{}, 188))
                || type.equals(StringDecoder2.decryptString(new byte[]{}, 124))
                || type.equals(StringDecoder2.decryptString(new byte[]{}, 119))) {
            mVivoNativeAgent.loadAD(adParam);
        } else if (type.equals(StringDecoder2.decryptString(new byte[]{}, 69))
                || type.equals(StringDecoder2.decryptString(new byte[]{}, 73))) {
            mVivoNativeMAgent.loadMsg(adParam);
        } else if (type.equals(StringDecoder2.decryptString(new byte[]{}, 147))
                || type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 133))) {
            mVivoPlaqueAgent.loadAd(adParam);
        } else if (type.equals(StringDecoder2.decryptString(new byte[]{}, 153))) {
            mVivoVideoAgent.loadAd(adParam);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 25))) {
            mVivoIconAgent.loadIconAD(adParam);
        }
    }

    /**
     * Only the reward video manager decides whether the back press is consumed.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.onBackPressed();
    }

    /**
     * Only the native and floating icon managers receive destroy.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pause reaches the reward video, splash, native and native splash managers; the banner,
     * interstitial and icon managers are not told.
     */
    public void onPause() {
        Logger.logDebug(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 30), TAG + StringDecoder2.decryptString(new byte[]{}, 98));

        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Mirrors onPause, sending resume to the same four managers.
     */
    public void onResume() {
        Logger.logDebug(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 40), TAG + StringDecoder2.decryptString(new byte[]{}, 99));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Unlike loadAD, this passes the host to the manager and does not wait for SDK initialization.
     */
    public void openAD(AdParam adParam, AdHost host) {
        String type = adParam.getAdType();
        Log.i(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 132), TAG + StringDecoder2.StringDecoder.decryptString(new byte[]{}, 204) + type + StringDecoder2.decryptString(new byte[]{}, 153) + adParam.getCodeId());
        if (type.equals(StringDecoder2.decryptString(new byte[]{}, 97))) {
            mVivoSplashAgent.loadSplash(adParam.getCodeId(), adParam, host);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 73))) {
            mVivoNativeMAgent.openSplash(adParam, host);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 112))) {
            mVivoAgent.openBanner(adParam, host);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 171))
                || type.equals(StringDecoder2.decryptString(new byte[]{}, 3))) {
            mVivoPlaqueAgent.openAd(adParam, host);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 90))) {
            mVivoVideoAgent.openAd(adParam, host);
        } else if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 208))) {
            mVivoIconAgent.openIconAd(adParam, host);
        }
    }

    /**
     * Before readiness the request is stored as the pending splash, marked with an extra
     * parameter, and initialization starts with the request's own app id; the ready callback then
     * loads it.
     */
    public void openSplash(AdParam adParam, String appId) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            splashParam = adParam;
            adParam.putParam(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 185), StringDecoder2.StringDecoder.decryptString(new byte[]{}, 245));
            AdInitializer.getInstance().init(AdManager.getInstance().getApplication(), adParam.getAppId());
            return;
        }
        // After readiness it loads at once, using the same type split as the replay in init().
        if (TextUtils.equals(adParam.getAdType(), StringDecoder2.decryptString(new byte[]{}, 51))) {
            mVivoSplashAgent.loadSplash(adParam.getCodeId(), adParam, null);
        } else {
            mVivoNativeMAgent.loadMsg(adParam);
        }
    }

    /**
     * Builds a request from six entries, four taken from the arguments and two fixed, and then
     * follows the same wait-or-load path as the other openSplash.
     */
    public void openSplash(String adId, String appId, String adSlot, String type) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder2.decryptString(new byte[]{}, 54), adId);
        paramsMap.put(StringDecoder2.decryptString(new byte[]{}, 57), appId);
        paramsMap.put(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 83), adSlot);
        paramsMap.put(StringDecoder2.decryptString(new byte[]{}, 220), type);
        paramsMap.put(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 63), StringDecoder2.StringDecoder.decryptString(new byte[]{}, 243));
        paramsMap.put(StringDecoder2.decryptString(new byte[]{}, 48), StringDecoder2.decryptString(new byte[]{}, 203));
        AdParam param = new AdParam(paramsMap);
        if (!AdInitializer.getInstance().isInitSuccess()) {
            splashParam = param;
            AdInitializer.getInstance().init(AdManager.getInstance().getApplication(), appId);
            return;
        }
        if (type.equals(StringDecoder2.StringDecoder.decryptString(new byte[]{}, 98))) {
            mVivoSplashAgent.loadSplash(adId, param, null);
        } else {
            // Creates the native splash manager on demand when init() has not yet created it.
            if (mVivoNativeMAgent == null) {
                mVivoNativeMAgent = new NativeSplashAd();
            }
            mVivoNativeMAgent.loadMsg(param);
        }
    }

}
