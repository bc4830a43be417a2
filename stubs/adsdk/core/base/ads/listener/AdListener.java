// Stand-in for the reward-video SDK's public ad listener adsdk.core.base.ads.listener.AdListener (not in the sources).
package adsdk.core.base.ads.listener;

public interface AdListener {
}
