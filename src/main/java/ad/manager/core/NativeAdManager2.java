package ad.manager.core;

import app.assets.secure.Logger;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The embedded-ad slots (AdController) that hold a request. A slot whose request waited longer than the
 * request's timeout without its ad being shown is told of the error and cleared.
 */
public class NativeAdManager2 {
    public static final String TAG = "NativeAdManager2";
    public static NativeAdManager2 manager;

    public final List<AdController> adSlots = new ArrayList<>();

    public static synchronized NativeAdManager2 getManager() {
        if (manager == null) {
            manager = new NativeAdManager2();
        }
        return manager;
    }

    public void addAdSlot(AdController controller) {
        if (!adSlots.contains(controller)) {
            adSlots.add(controller);
        }
    }

    public void removeAdSlot(AdController controller) {
        adSlots.remove(controller);
    }

    /** Clears the slots whose request has not been shown within its timeout. */
    public void checkRequestTimeout() {
        long now = SystemClock.elapsedRealtime();
        for (AdController slot : new ArrayList<>(adSlots)) {
            AdParam request = slot.getAdData();
            if (request == null || request.showCount > 0 || request.getTimeout() <= 0) {
                continue;
            }
            if (now - request.requestTime > request.getTimeout()) {
                Logger.logWarning(TAG, "request " + request.getAdId() + " of slot " + slot.getAdKey() + " timed out");
                slot.notifyError();
                slot.clearAd();
            }
        }
    }
}
