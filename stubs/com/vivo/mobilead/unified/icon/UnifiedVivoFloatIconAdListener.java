// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener (not in the sources).
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {

    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onAdFailed(VivoAdError error);
}
