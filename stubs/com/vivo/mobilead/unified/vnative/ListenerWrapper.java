// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.vnative.ListenerWrapper (not in the sources): hands each callback to
// the media's listener and logs what the listener throws, so a faulty listener does not break the SDK's load.
package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

public class ListenerWrapper implements ProVivoNativeAdListener {

    private static final String TAG = ListenerWrapper.class.getSimpleName();

    private final ProVivoNativeAdListener listener;

    public ListenerWrapper(ProVivoNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReady(List<NativeResponse> ads) {
        try {
            listener.onAdReady(ads);
        } catch (Throwable t) {
            VOpenLog.e(TAG, String.valueOf(t));
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            listener.onAdFailed(error);
        } catch (Throwable t) {
            VOpenLog.e(TAG, String.valueOf(t));
        }
    }

    @Override
    public void onAdShow(NativeResponse ad) {
        try {
            listener.onAdShow(ad);
        } catch (Throwable t) {
            VOpenLog.e(TAG, String.valueOf(t));
        }
    }

    @Override
    public void onAdClick(NativeResponse ad) {
        try {
            listener.onAdClick(ad);
        } catch (Throwable t) {
            VOpenLog.e(TAG, String.valueOf(t));
        }
    }

    @Override
    public void onAdClose() {
        try {
            listener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.e(TAG, String.valueOf(t));
        }
    }
}
