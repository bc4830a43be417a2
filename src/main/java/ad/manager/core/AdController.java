/*
 * Binds at most one AdParam to this controller and relays the ad's lifecycle to a single
 * AdStateListener. loadAd or attachIfEmpty attach the param through attachAd, which marks it bound
 * and registers the controller with NativeAdManager2. closeAd, destroy and clearAd undo that
 * registration and drop the listener. The notify methods only forward to the listener, so they do
 * nothing once clearAd has run. Nothing shown here resets isLoading, so loadAd does its work once
 * per controller.
 */
package ad.manager.core;

import com.app.EventFlags;

/**
 * 广告业务控制器
 */
public class AdController {
    /**
     * Each callback is reached through a notify method or the load path, always behind a null
     * check on stateListener.
     */
    public static interface AdStateListener {
        void onLoaded();

        void onLoadResult(boolean isSuccess);

        void onShow();

        void onInfoReceived(AdInfo result);
        void onDataReady(AdInfo adInfo);

        void onClose();
        void onError();
        void onDestroyed(); // 广告销毁
    }
    public int adId = -1;
    public String adKey = "";
    public boolean isLoading = false;
    public AdParam adData = null;
    public AdStateListener stateListener = null;

    public AdParam getAdData() {
        return adData;
    }

    public String getAdKey() {
        // adKey passed through EventFlags.resolveKey; attachAd stores both this resolved form and
        // the raw adKey on the param.
        return EventFlags.resolveKey(adKey);
    }

    public int getAdId() {
        return adId;
    }

    public void loadAd(final AdParam adInfo) {
        // A second call returns at once with no callbacks at all, not even onLoadResult.
        if (isLoading) return;
        isLoading = true;

        // If a param is already attached, onLoaded is skipped but onLoadResult still reports true;
        // with adInfo null and nothing attached it reports false.
        if ((adInfo != null) && (adData == null)) {
            attachAd(adInfo);
            if (stateListener != null) stateListener.onLoaded();
        }

        if (stateListener != null) stateListener.onLoadResult(adData != null);
    }

    public void notifyDestroyed() {
        if (stateListener != null) stateListener.onDestroyed();
    }

    public void notifyAdInfo(final AdInfo result) {
        if (stateListener != null) stateListener.onInfoReceived(result);
    }

    public void notifyAdData(final AdInfo code) {
        if (stateListener != null) stateListener.onDataReady(code);
    }

    public void notifyError() {
        if (stateListener != null) stateListener.onError();
    }

    public void notifyShow() {
        if (stateListener != null) stateListener.onShow();
    }

    public void closeAd() {
        // onClose must run before destroy, because clearAd sets stateListener to null.
        if (stateListener != null) stateListener.onClose();
        this.destroy();
    }

    public void destroy() {
        this.clearAd();
    }

    public void clearAd() {
        NativeAdManager2.getManager().removeAdSlot(this);
        if (adData != null) {
            // Bind state 0 reverses the 1 set in attachAd.
            adData.setBindState(0);
        }
        adData = null;
        stateListener = null;
    }

    public void attachAd(final AdParam param) {
        // Only the first param is kept; later calls change nothing. Both callers check param for
        // null before calling.
        if (adData == null) {
            adData = param;
            adData.setResolvedKey(getAdKey());
            adData.setAdKey(adKey);
            adData.setBindState(1);
            NativeAdManager2.getManager().addAdSlot(this);
        }
    }

    /**
     * Same attach step as loadAd, but without the isLoading guard and without onLoadResult.
     */
    public void attachIfEmpty(final AdParam param) {
        if ((adData == null) && (param != null)) {
            attachAd(param);
            if (stateListener != null) stateListener.onLoaded();
        }
    }
}
