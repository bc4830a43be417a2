package app.sdk.base.core.registry.plaque;

/**
 * Hears the end of a plaque (interstitial) request that the ad policy service (callback.AdConfig) scheduled: its code and
 * the two values the request carried.
 */
public interface PlaqueCallback {
    void onFinish(int code, String first, String second);
}
