// Stand-in for the vendor ad SDK's public banner ad com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd (not in the sources):
// loadAd sends the banner position's ad request through the SDK's request pipeline (AdRequestRunner); a served ad becomes the
// banner view handed to onAdReady (shown → onAdShow, click → onAdClick, long press closes it → onAdClose); a failed request or
// an empty answer ends in onAdFailed with the vendor error code.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdItemView;

import java.util.List;

public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private AdItemView bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_BANNER, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                bannerView = new AdItemView(activity, items.get(0), new AdItemView.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }
                });
                bannerView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        destroy();
                        listener.onAdClose();
                        return true;
                    }
                });
                listener.onAdReady(bannerView);
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
