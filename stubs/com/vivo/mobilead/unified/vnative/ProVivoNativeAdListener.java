// Stand-in for the vendor ad SDK's public native ad listener com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener (not in the
// sources): the served native ads, or the vendor error a load ends with, and the shown ad's show, click and close.
package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public interface ProVivoNativeAdListener {

    void onAdReady(List<NativeResponse> ads);

    void onAdFailed(VivoAdError error);

    void onAdShow(NativeResponse ad);

    void onAdClick(NativeResponse ad);

    void onAdClose();
}
