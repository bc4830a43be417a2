// Stand-in for the reward-video SDK's ad config option adsdk.core.base.comm.config.AdConfigOption (not in the sources).
package adsdk.core.base.comm.config;

public class AdConfigOption {
}
