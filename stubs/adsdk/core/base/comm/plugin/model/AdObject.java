// Stand-in for the reward-video SDK's ad object adsdk.core.base.comm.plugin.model.AdObject (not in the sources), handed out by its
// native dispatcher (yaq.gdtadv), which has none here.
package adsdk.core.base.comm.plugin.model;

public class AdObject {
}
