// Stand-in for the reward-video SDK's ad callback adsdk.core.base.comm.plugin.model.AdCallback (not in the sources).
package adsdk.core.base.comm.plugin.model;

public interface AdCallback {
}
