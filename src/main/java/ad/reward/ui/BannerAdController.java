/*
 * Keeps two tables keyed by the request's ad id: the vendor banner, stored as soon as loading
 * starts, and its view, stored only once the vendor reports it ready. loadBanner must come before
 * openBanner, which reports an "open" failure until that view exists. closeBanner and the vendor's
 * own close both end in clearTimeOutAd's teardown, which destroys the banner and detaches and
 * forgets its view.
 */
package ad.reward.ui;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.ui.toast.ViewRemover;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Banner agent of the vendor platform: loads the request's banner (UnifiedVivoBannerAd), shows its view through the
 * request's host (else in the ad layout over the current Activity) and closes it. What the banner tells goes to the request.
 */
public class BannerAdController {

    private static final String TAG = "BannerAdController";
    /**
     * An entry here means the request's banner is loaded or still loading; closeBanner checks this
     * table, not the view table.
     */
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(final AdParam adParam) {
        final int id = adParam.getAdId();
        Logger.logDebug(TAG, "load banner " + id + " at " + adParam.getCodeId());
        AdParams adParams = new AdParams.Builder(adParam.getCodeId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(SdkLauncher.getInstance().getCurrentActivity(), adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                Logger.logDebug(TAG, "banner ready " + id);
                // The view waits here until opened, so a banner that never became ready can't be
                // shown.
                bannerViews.put(id, adView);
                adParam.onReady();
                adParam.reportReady();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logDebug(TAG, "banner failed " + id + ": " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                // Only the banner entry is dropped, so a later closeBanner for this id reports "no
                // banner loaded".
                bannerAds.remove(id);
                adParam.reportFailure("load", "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                adParam.onClick();
            }

            @Override
            public void onAdShow() {
                adParam.onShow();
                adParam.reportShow();
            }

            @Override
            public void onAdClose() {
                // Sends the vendor's own close through the same teardown and release as a close
                // requested by the game.
                closeBanner(adParam);
            }
        });
        // Stored before the load so that closeBanner and clearTimeOutAd can reach a banner that is
        // still loading.
        bannerAds.put(id, bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdParam adParam, AdHost host) {
        View view = bannerViews.get(adParam.getAdId());
        if (view == null) {
            adParam.reportFailure("open", "no banner loaded", "", "");
            return;
        }
        if (host == null) {
            // Without a host, the request's view callback from the app's ad manager receives the
            // view.
            host = AdManager.getInstance().createViewCallback(adParam);
        }
        // An Android view can have only one parent; detaching it first lets a banner already shown
        // elsewhere be moved instead of throwing.
        ViewRemover.removeFromParent(view);
        host.addADView(view, adParam.getAdType());
    }

    public void closeBanner(AdParam adParam) {
        if (bannerAds.get(adParam.getAdId()) == null) {
            adParam.reportFailure("close", "no banner loaded", "", "");
            return;
        }
        // clearTimeOutAd destroys and forgets both entries; release reaches the request only on
        // this path, never from clearTimeOutAd alone.
        clearTimeOutAd(adParam);
        adParam.release();
    }

    /** Drops the request's banner without telling the request. */
    public void clearTimeOutAd(AdParam adParam) {
        int id = adParam.getAdId();
        UnifiedVivoBannerAd bannerAd = bannerAds.get(id);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAds.remove(id);
        }
        // Runs even when no banner object was stored, so a view left after a failed load is still
        // detached and forgotten.
        ViewRemover.removeFromParent(bannerViews.get(id));
        bannerViews.remove(id);
    }

    /** A banner takes no touches of the game's screen. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
