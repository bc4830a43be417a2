// Stand-in for the vendor ad SDK's public self-rendered native ad com.vivo.mobilead.nativead.VivoNativeAd (not in the sources):
// loadAd sends the native position's ad request through the SDK's request pipeline (AdRequestRunner → network/AdRequestTask);
// the served ads reach onADLoaded as NativeResponses; a failed request or an empty answer ends in onNoAD with the vendor error
// code.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {

    private final Activity activity;
    private final NativeAdParams adParams;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_NATIVE, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                List<NativeResponse> responses = new ArrayList<>();
                for (AdItem item : items) {
                    responses.add(new NativeResponse(activity, item, listener));
                }
                listener.onADLoaded(responses);
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, adParams.getPositionId()));
            }
        });
    }
}
