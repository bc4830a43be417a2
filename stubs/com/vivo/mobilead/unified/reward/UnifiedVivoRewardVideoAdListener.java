// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener (not in the sources).
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {

    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRewardVerify();
}
