// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener (not in the sources).
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {

    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
