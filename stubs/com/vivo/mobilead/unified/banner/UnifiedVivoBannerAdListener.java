// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener (not in the sources).
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {

    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
