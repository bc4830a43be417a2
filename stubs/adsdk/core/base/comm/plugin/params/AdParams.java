// Stand-in for the reward-video SDK's request parameters adsdk.core.base.comm.plugin.params.AdParams (not in the sources).
package adsdk.core.base.comm.plugin.params;

public class AdParams {
}
