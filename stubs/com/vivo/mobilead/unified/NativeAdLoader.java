// Stand-in for the vendor ad SDK's native ad loader com.vivo.mobilead.unified.NativeAdLoader (not in the sources): sends the native
// position's ad request through the SDK's request pipeline (AdRequestRunner → network/AdRequestTask); the served ads reach the
// listener as NativeResponses, a failed request or an empty answer its onAdFailed with the vendor error code.
package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.AdWrapper;
import com.vivo.mobilead.unified.base.LoadRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * load asks AdRequestRunner for one ad of the native type for the position id and wraps each
 * served item in a NativeResponse tied to an adapter listener; that adapter forwards loads,
 * clicks, shows and closes to the given listener, but its onNoAD does nothing.
 */
public class NativeAdLoader extends AdWrapper {

    protected final Context context;
    protected final AdParams adParams;
    protected final ProVivoNativeAdListener listener;

    public NativeAdLoader(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    @Override
    public void load(LoadRequest request) {
        final NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                listener.onAdReady(list);
            }

            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onClick(NativeResponse response) {
                listener.onAdClick(response);
            }

            @Override
            public void onAdShow(NativeResponse response) {
                listener.onAdShow(response);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        };
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_NATIVE, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                List<NativeResponse> responses = new ArrayList<>();
                for (AdItem item : items) {
                    responses.add(new NativeResponse(context, item, adListener));
                }
                listener.onAdReady(responses);
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }
}
