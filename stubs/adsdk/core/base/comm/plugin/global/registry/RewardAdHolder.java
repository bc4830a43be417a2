// Stand-in for the reward-video SDK's per-ad holder adsdk.core.base.comm.plugin.global.registry.RewardAdHolder (not in the sources):
// the ad data and the listener its reward page or video reads.
package adsdk.core.base.comm.plugin.global.registry;

import adsdk.core.base.comm.api.PayManager;
import adsdk.core.base.comm.plugin.data.PayDialog;

public class RewardAdHolder {

    private volatile PayManager listener;
    private volatile PayDialog adData;

    public void setListener(PayManager listener) {
        this.listener = listener;
    }

    public void setAdData(PayDialog adData) {
        this.adData = adData;
    }
}
