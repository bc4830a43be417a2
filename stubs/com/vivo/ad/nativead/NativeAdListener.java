// Stand-in for the vendor ad SDK's public callback com.vivo.ad.nativead.NativeAdListener (not in the sources): the answer of a
// self-rendered native ad request and what its registered views report.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);

    void onAdShow(NativeResponse response);

    void onAdClose();
}
