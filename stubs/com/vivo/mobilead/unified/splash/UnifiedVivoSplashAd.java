// Stand-in for the vendor ad SDK's public splash ad com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd (not in the sources):
// loadAd sends the splash position's ad request through the SDK's request pipeline (AdRequestRunner → network/AdRequestTask);
// a served ad becomes the splash view handed to onAdReady, which counts its display time down to onAdTimeOver once shown;
// a failed request or an empty answer ends in onAdFailed with the vendor error code.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdItemView;

import java.util.List;

public class UnifiedVivoSplashAd {

    // How long a shown splash stays, in milliseconds.
    public static final long DISPLAY_TIME = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_SPLASH, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                listener.onAdReady(new AdItemView(activity, items.get(0), new AdItemView.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdTimeOver();
                            }
                        }, DISPLAY_TIME);
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }
                }));
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }
}
