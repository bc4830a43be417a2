package ad.reward.ui;

import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractAdEventHandler;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractAdStateListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractExposureListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractPlaybackListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractVideoListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AdResultDispatcher;
import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import ad.manager.core.AdPlatform;
import ad.manager.core.AdResponseParser;
import app.assets.secure.Logger;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * The vendor ad platform of the ad layer: an AdPlatform whose agents hand the platform's requests on to the vendor ad router
 * (AdRouter), which routes them by ad type to its agents over the vendor ad SDK. The agents' calls, as AdPlatform makes them:
 * <ul>
 * <li>init: dispatch starts the vendor SDK with the platform config (AdRouter.initSDK);</li>
 * <li>splash: onSubmit opens the start splash, onAttach loads, onBind opens, onFinish closes;</li>
 * <li>banner: onStart loads, onRegister opens, onStop closes;</li>
 * <li>native/message: onPrepare loads (every native type), onPlay opens, onComplete closes, onPause/onResume follow the Activity;</li>
 * <li>interstitial: onLoad loads (both types), onShow opens (both types), onClose and onDestroy close, onError drops the ad,
 * onClick counts a click;</li>
 * <li>reward video: onFail loads (again), onReady opens the ready video, onEnd closes.</li>
 * </ul>
 */
public class AdRouterPlatform extends AdPlatform {

    public AdRouterPlatform() {
        baseInitAgent = new InitAgent();
        baseSplashAgent = new SplashAgent();
        baseBannerAgent = new BannerAgent();
        baseMsgAgent = new MsgAgent();
        baseInterstitialAgent = new PlaqueAgent();
        baseRewardVideoAgent = new VideoAgent();
    }

    @Override
    public String getLogTag() {
        return AdRouterPlatform.class.getSimpleName();
    }

    @Override
    public String getName() {
        return AdRouter.class.getSimpleName();
    }

    @Override
    public boolean init(Activity activity) {
        return AdRouter.getInstance().init();
    }

    /** Loads the request's ad again (AdRouter keeps a loaded ad per request). */
    @Override
    public void checkAD(AdParam adParam) {
        Logger.logDebug(TAG, "check " + adParam.getAdId() + " " + adParam.getAdType());
        loadAD(adParam);
    }

    @Override
    public boolean onBackPressed() {
        return AdRouter.getInstance().onBackPressed();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        AdRouter.getInstance().dispatchTouchEvent(ev);
    }

    public static class InitAgent extends AdResultDispatcher {
        @Override
        public void dispatch(AdResponseParser adResponseParser, ResultCallback resultCallback) {
            AdRouter.getInstance().initSDK(adResponseParser);
            dispatched = true;
        }
    }

    public static class SplashAgent extends AbstractAdEventHandler {
        @Override
        public void onBind(AdParam adParam, AdHost adHost) {
            AdRouter.getInstance().openAD(adParam, adHost);
        }

        /** The start splash: appId, the vendor's splash position id, its placeholder image and the splash type. */
        @Override
        public void onSubmit(String appId, String adId, String defaultImg, String extra) {
            AdRouter.getInstance().openSplash(adId, appId, defaultImg, extra);
        }

        @Override
        public void onAttach(AdParam ad) {
            AdRouter.getInstance().loadAD(ad);
        }

        /** The vendor splash closes itself (skipped or timed out). */
        @Override
        public void onFinish() {
            Logger.logDebug(AdRouterPlatform.class.getSimpleName(), "splash closes itself");
        }
    }

    public static class BannerAgent extends AbstractAdStateListener {
        @Override
        public void onRegister(AdParam adParam, AdHost adHost) {
            AdRouter.getInstance().openAD(adParam, adHost);
        }

        @Override
        public void onStart(AdParam adParam) {
            AdRouter.getInstance().loadAD(adParam);
        }

        @Override
        public void onStop(AdParam adParam) {
            AdRouter.getInstance().closeAD(adParam);
        }
    }

    public static class MsgAgent extends AbstractPlaybackListener {
        @Override
        public void onPrepare(AdParam adParam) {
            AdRouter.getInstance().loadAD(adParam);
        }

        @Override
        public void onPlay(AdParam adParam) {
            AdRouter.getInstance().openAD(adParam, null);
        }

        @Override
        public void onPause(AdParam adParam) {
            AdRouter.getInstance().onPause();
        }

        @Override
        public void onResume(AdParam adParam) {
            AdRouter.getInstance().onResume();
        }

        @Override
        public void onComplete(AdParam adParam) {
            AdRouter.getInstance().closeAD(adParam);
        }
    }

    public static class PlaqueAgent extends AbstractVideoListener {
        @Override
        public void onLoad(AdParam adParam) {
            AdRouter.getInstance().loadAD(adParam);
        }

        @Override
        public void onError(AdParam adParam) {
            AdRouter.getInstance().clearTimeOutAd(adParam);
        }

        @Override
        public void onShow(AdParam adParam) {
            AdRouter.getInstance().openAD(adParam, null);
        }

        @Override
        public void onClose(AdParam adParam) {
            AdRouter.getInstance().closeAD(adParam);
        }

        @Override
        public void onClick(AdParam adParam) {
            adParam.onClick();
        }

        @Override
        public void onDestroy(AdParam adParam) {
            AdRouter.getInstance().closeAD(adParam);
        }
    }

    public static class VideoAgent extends AbstractExposureListener {
        @Override
        public void onReady(AdParam adParam) {
            AdRouter.getInstance().openAD(adParam, null);
        }

        @Override
        public void onFail(AdParam adParam) {
            AdRouter.getInstance().loadAD(adParam);
        }

        @Override
        public void onEnd(AdParam adParam) {
            AdRouter.getInstance().closeAD(adParam);
        }
    }
}
