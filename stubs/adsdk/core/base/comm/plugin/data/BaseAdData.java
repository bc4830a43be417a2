// Stand-in for the reward-video SDK's ad data base adsdk.core.base.comm.plugin.data.BaseAdData (not in the sources).
package adsdk.core.base.comm.plugin.data;

public class BaseAdData {

    public String getObjectId() {
        return null;
    }
}
