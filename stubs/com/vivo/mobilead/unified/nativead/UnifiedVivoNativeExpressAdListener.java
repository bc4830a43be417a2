// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener (not in
// the sources): what a native express ad tells the media.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {

    void onAdReady(VivoNativeExpressView view);

    void onAdFailed(VivoAdError error);

    void onAdShow(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    void onAdClose(VivoNativeExpressView view);
}
