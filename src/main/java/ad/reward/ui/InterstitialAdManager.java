/*
 * Keeps one vendor interstitial per request, keyed by ad id, from the start of loadAd until the
 * vendor reports a failure or close, or the game closes or drops it. openAd needs that entry and
 * shows the ad through the vendor, leaving the host unused. The vendor's close callback is the
 * only path that dismisses and releases the request; closeAd and clearTimeOutAd only destroy and
 * forget the ad.
 */
package ad.reward.ui;

import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Interstitial (plaque) agent of the vendor platform: loads the request's interstitial (UnifiedVivoInterstitialAd), shows it
 * over the Activity when it is opened and closes it. What the interstitial tells goes to the request.
 */
public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";
    /**
     * openAd and closeAd treat an entry here as loaded; it is put in before loading finishes, so a
     * still-loading interstitial counts too.
     */
    private final SparseArray<UnifiedVivoInterstitialAd> plaqueAds = new SparseArray<>();

    public void loadAd(final AdParam adParam) {
        final int id = adParam.getAdId();
        Logger.logDebug(TAG, "load interstitial " + id + " at " + adParam.getCodeId());
        AdParams adParams = new AdParams.Builder(adParam.getCodeId()).build();
        UnifiedVivoInterstitialAd plaqueAd = new UnifiedVivoInterstitialAd(SdkLauncher.getInstance().getCurrentActivity(), adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.logDebug(TAG, "interstitial ready " + id);
                adParam.onReady();
                adParam.reportReady();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logDebug(TAG, "interstitial failed " + id + ": " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                // Forgetting the failed ad makes a later open or close report "no interstitial
                // loaded" instead of acting on it.
                plaqueAds.remove(id);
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
                // Once the entry is removed, openAd for this id fails, so a closed interstitial
                // can't be shown again.
                plaqueAds.remove(id);
                adParam.onDismiss();
                adParam.release();
            }
        });
        // Stored before loadAd so that closeAd and clearTimeOutAd can reach an interstitial that
        // is still loading.
        plaqueAds.put(id, plaqueAd);
        plaqueAd.loadAd();
    }

    /** Shows the loaded interstitial; the vendor's interstitial shows itself over the Activity it was loaded on. */
    public void openAd(AdParam adParam, AdHost host) {
        UnifiedVivoInterstitialAd plaqueAd = plaqueAds.get(adParam.getAdId());
        if (plaqueAd == null) {
            adParam.reportFailure("open", "no interstitial loaded", "", "");
            return;
        }
        plaqueAd.showAd();
    }

    public void closeAd(AdParam adParam) {
        UnifiedVivoInterstitialAd plaqueAd = plaqueAds.get(adParam.getAdId());
        if (plaqueAd == null) {
            adParam.reportFailure("close", "no interstitial loaded", "", "");
            return;
        }
        // Only removes and destroys the ad; this path itself sends the request no dismiss or
        // release.
        plaqueAds.remove(adParam.getAdId());
        plaqueAd.destroy();
    }

    /** Drops the request's interstitial (one on screen is dismissed and tells its close). */
    public void clearTimeOutAd(AdParam adParam) {
        UnifiedVivoInterstitialAd plaqueAd = plaqueAds.get(adParam.getAdId());
        if (plaqueAd != null) {
            plaqueAds.remove(adParam.getAdId());
            plaqueAd.destroy();
        }
    }
}
