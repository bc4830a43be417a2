// Stand-in for the ad SDK's ad type enum (not in the sources), named adsdk.core.base.comm.plugin.model.AdType by the reward video
// delegate and sdk.ad.AdType by app/foreground/monitor/AdTypeMapper: the types those callers name.
package adsdk.core.base.comm.plugin.model;

public enum AdType {
    REWARDVIDEOAD, NATIVEEXPRESSAD, NATIVEUNIFIEDAD, UNIFIED_INTERSTITIAL, UNIFIED_BANNER
}
