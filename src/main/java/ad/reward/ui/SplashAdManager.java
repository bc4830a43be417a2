/*
 * Requests one splash ad through the ad SDK and sends its lifecycle to one of two places, chosen
 * by whether a usable param is given (non-null, id not -1). With such a param, events go to that
 * AdParam; otherwise they go out as static AdParam events. loadSplash may hold back the first
 * request until three seconds after initialization, and fetchSplashAD then builds the request and
 * its listener. Ready views are kept in mAdViewArray by ad id, or in mAdView when there is no
 * param. openAd places a view in a host or in the shared ad layout, and closeAd drops the stored
 * view and empties that layout.
 */
package ad.reward.ui;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.tracking.AdInitializer;
import app.analytics.SdkLauncher;
import app.remoteconfig.SplashScreen;
import app.ui.toast.ViewRemover;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.codec.text.strings.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdManager {

    private final static String TAG = null;
    private UnifiedVivoSplashAd vivoSplashAd;

    private View mAdView;
    /**
     * Cleared on the first loadSplash call, so only that call can be postponed.
     */
    private boolean isFirstTime = true;

    /**
     * Ready ad views keyed by AdParam id: onAdReady fills it, openSplash reads it and closeAd
     * removes the entry.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    /**
     * Builds and starts one ad request, and results arrive only through the listener below. Each
     * callback takes the param path when param is non-null with an id other than -1, and the
     * static event path otherwise.
     */
    private void fetchSplashAD(final Activity context, final String adId, final AdParam param, final AdHost host) {

        if (param == null || param.getAdId() == -1) {
            // Without a usable param, a view from SplashScreen is added to the shared ad layout
            // before the request starts, filling it (-1 is MATCH_PARENT).
            final View view = SplashScreen.getInstance().createView(context, SplashScreen.getInstance().isTrackingEnabled());
            AdManager.getInstance().getAdLayout(StringDecoder.decode(new byte[]{}, 255)).addView(view, new ViewGroup.LayoutParams(-1, -1));
        }

        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 41) + (param != null ? param.getAdId() : -1));
        AdParams.Builder builder = new AdParams.Builder(adId);

        // The SDK waits at most 3000 ms for an ad.
        builder.setFetchTimeout(3000);
        // Orientation value 2 is used when the screen is not portrait, 1 when it is.
        if (!ViewRemover.isPortrait(context)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        vivoSplashAd = new UnifiedVivoSplashAd(context, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decryptString(new byte[]{}, 226));
                if (param != null && param.getAdId() != -1) {
                    param.onShow();
                } else {
                    AdParam.sendEvent(StringDecoder.decode(new byte[]{}, 91), AdParam.Event.SHOW, adId);
                }
            }

            @Override
            public void onAdReady(View adView) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 222));
                if (param != null && param.getAdId() != -1) {
                    // Stores the view under its id so openSplash can show it again later, then
                    // shows it at once through the host.
                    mAdViewArray.put(param.getAdId(), adView);
                    param.onReady();
                    openAd(adView, param, host);
                } else {
                    // Without a param only the last ready view is kept, and openAd gets no host,
                    // so it uses the shared layout.
                    mAdView = adView;
                    AdParam.sendEvent(StringDecoder2.decryptString(new byte[]{}, 135), AdParam.Event.READY, adId);
                    openAd(adView, param, null);
                }
            }

            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 139) + vivoAdError.getCode() + StringDecoder2.decryptString(new byte[]{}, 179) + vivoAdError.getMsg());
                if (param != null && param.getAdId() != -1) {
                    param.reportFailure(StringDecoder2.decryptString(new byte[]{}, 42), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                } else {
                    AdParam.sendEvent(StringDecoder.decode(new byte[]{}, 56), AdParam.Event.FAILED, adId);
                }
                // A failed load also runs closeAd, which releases the param and empties the
                // layout.
                closeAd(adId, param);
            }

            @Override
            public void onAdSkip() {
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 73));
                if (param != null && param.getAdId() != -1) {
                    param.onDismiss();
                } else {
                    AdParam.sendEvent(StringDecoder2.decryptString(new byte[]{}, 141), AdParam.Event.DISMISS, adId);
                    // Skipping sends both DISMISS and CLOSE events when there is no param, the
                    // same as onAdTimeOver does.
                    AdParam.sendEvent(StringDecoder2.decryptString(new byte[]{}, 72), AdParam.Event.CLOSE, adId);
                }
               closeAd(adId, param);
            }

            @Override
            public void onAdTimeOver() {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 98));
                if (param != null && param.getAdId() != -1) {
                    param.onDismiss();
                } else {
                    AdParam.sendEvent(StringDecoder2.decryptString(new byte[]{}, 184), AdParam.Event.DISMISS, adId);
                    AdParam.sendEvent(StringDecoder2.decryptString(new byte[]{}, 244), AdParam.Event.CLOSE, adId);
                }
                closeAd(adId, param);
            }

            @Override
            public void onAdClick() {
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 16), StringDecoder2.decryptString(new byte[]{}, 245));
                if (param != null && param.getAdId() != -1) {
                    param.onClick();
                } else {
                    AdParam.sendEvent(StringDecoder.decode(new byte[]{}, 223), AdParam.Event.CLICK, adId);
                }
            }
        }, builder.build());

        // The request starts only here, after the listener is attached.
        vivoSplashAd.loadAd();
    }

    /**
     * 加载开屏广告
     */
    public void loadSplash(final String adId, final AdParam param, final AdHost host) {

        //首次请求时若距初始化不足三秒，延迟到满三秒再请求。
        if (isFirstTime) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 91));
            isFirstTime = false;
            // Milliseconds since AdInitializer recorded its init time. For example, 1200 ms
            // elapsed gives a delay of 3000 - 1200 = 1800 ms.
            long init_time = (System.currentTimeMillis() -
                    AdInitializer.getInstance().getInitTime());
            // A gap of zero or less, or of 3000 ms or more, falls through to an immediate fetch.
            if (init_time < 3000 && init_time > 0) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logTagged(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 178));
                        // The current activity is looked up when the delay ends, not when
                        // loadSplash was called.
                        fetchSplashAD(SdkLauncher.getInstance().getCurrentActivity(), adId, param, host);
                    }
                }, 3000 - init_time);
                return;
            }
        }
        fetchSplashAD(SdkLauncher.getInstance().getCurrentActivity(), adId, param, host);
    }

    /**
     * 展示开屏广告
     */
    public void openSplash(AdParam param, AdHost host) {
        // Only views stored by onAdReady for this id, and not yet removed by closeAd, are found
        // here. param must be non-null.
        View view = mAdViewArray.get(param.getAdId());
        if (view != null) {
            openAd(view, param, host);
        } else {
            param.reportFailure(StringDecoder2.decryptString(new byte[]{}, 112), StringDecoder2.decryptString(new byte[]{}, 218), "", "");
        }
    }

    /**
     * 展示开屏广告
     */
    private void openAd(View adView, AdParam param, AdHost host) {

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 61) + (param != null ? param.getAdId() : -1));

        // Empties the shared ad layout first, so any placeholder or earlier ad is gone before the
        // new view is placed.
        AdManager.getInstance().getAdLayout(StringDecoder2.decryptString(new byte[]{}, 46))
                .removeAllViews();

        if (param != null && host != null) {
            //传递过来的容器
            host.addADView(adView, StringDecoder2.decryptString(new byte[]{}, 39));
        } else {
            //此处表示没有通过传递容器的方式来请求广告
            if (mAdView != null) {
                // addView throws when the view already has a parent. The exception is printed and
                // the view stays off screen.
                try {
                    AdManager.getInstance().getAdLayout(StringDecoder2.decryptString(new byte[]{}, 102))
                            .addView(mAdView, new ViewGroup.LayoutParams(-1, -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 20), StringDecoder2.decryptString(new byte[]{}, 59));
            }
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    private void closeAd(String adId, AdParam param) {
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 224), StringDecoder2.decryptString(new byte[]{}, 94));
        if (param != null && param.getAdId() != -1) {
            mAdView = mAdViewArray.get(param.getAdId());
            // After this removal, a later openSplash with the same id reports failure instead of
            // showing anything.
            mAdViewArray.remove(param.getAdId());
            param.release();

        } else {
            AdParam.sendEvent(StringDecoder.decode(new byte[]{}, 204), AdParam.Event.CLOSE_AD, adId);
        }

        // The shared layout is emptied on both paths, whether or not a param was given.
        AdManager.getInstance().getAdLayout(StringDecoder2.decryptString(new byte[]{}, 30)).removeAllViews();
        mAdView = null;
    }

    public void clearTimeOutAd(AdParam param) {

    }
}
