// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener (not in the sources).
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {

    void onAdShow();

    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdSkip();

    void onAdTimeOver();

    void onAdClick();
}
