// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.RewardClickCallback (not in the sources): a video ad
// callback that also takes the retain dialog's click-through and reward-server clicks; empty bodies.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdConfig;

public abstract class RewardClickCallback extends VideoAdCallback {

    public void onActiveClick(AdConfig config, int clickCode) {
    }

    public void onRewardServerClick(AdConfig config, int clickCode) {
    }
}
