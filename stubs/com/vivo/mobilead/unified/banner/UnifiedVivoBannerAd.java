// Stand-in for the vendor ad SDK's public banner ad com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd (not in the sources):
// loadAd sends the banner position's ad request through the SDK's request pipeline (AdRequestRunner); a served ad is bound to the
// SDK's banner view (view/banner/AdBannerView) handed to onAdReady (shown → onAdShow, a click on the card or its widgets →
// onAdClick, its close button removes it → onAdClose); a failed request or an empty answer ends in onAdFailed with the vendor
// error code.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.banner.AdBannerView;
import com.vivo.mobilead.unified.base.view.banner.BaseAdView;

import java.util.List;

public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private AdBannerView bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_BANNER, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                bannerView = new AdBannerView(activity);
                bannerView.setInteractionCallback(new BaseAdView.InteractionCallback() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdClick(View view, AdItem adItem, AdConfig adConfig) {
                        adItem.markClicked();
                        listener.onAdClick();
                    }

                    @Override
                    public void onWidgetClick(View view, AdItem adItem, AdConfig adConfig) {
                        onAdClick(view, adItem, adConfig);
                    }

                    @Override
                    public void onCloseClick() {
                        destroy();
                        listener.onAdClose();
                    }
                });
                bannerView.bind(items.get(0), 0);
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
