/*
 * Bridges the host's register request to NativeAdManager.registerView. It passes the holder's ad
 * view as the container, together with the listener's AdParam and the NativeAdData captured when
 * the ad loaded.
 */
package ad.reward.ui;

import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 注册事件回调
 */
public class NativeRegisterCallback implements AdActionType.ExpressAdCallback {
    public final NativeLoadListener loadListener;
    public final NativeAdData nativeAdData;

    public NativeRegisterCallback(NativeLoadListener loadListener, NativeAdData nativeAdData) {
        this.loadListener = loadListener;
        this.nativeAdData = nativeAdData;
    }

    @Override
    public void registerAd(AdViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params) {
        // The holder's ad view must be a ViewGroup, or this cast throws.
        loadListener.manager.registerView((ViewGroup) holder.getAdView(), clickableViews, loadListener.adParam, params, nativeAdData);
    }
}
