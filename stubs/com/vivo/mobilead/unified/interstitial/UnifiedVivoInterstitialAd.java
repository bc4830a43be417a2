// Stand-in for the vendor ad SDK's public interstitial ad com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd (not
// in the sources): loadAd sends the interstitial position's ad request through the SDK's request pipeline (AdRequestRunner); a
// served ad makes onAdReady, and showAd shows it in a dialog over the Activity (shown → onAdShow, click → onAdClick, dismissed →
// onAdClose); a failed request or an empty answer ends in onAdFailed with the vendor error code; showAd without a loaded ad
// fails with the no-ad code.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdItemView;

import java.util.List;

public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private AdItem item;
    private Dialog dialog;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_INTERSTITIAL, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                item = items.get(0);
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd() {
        if (item == null) {
            listener.onAdFailed(new VivoAdError(AdRequestRunner.NO_AD, "no interstitial ad loaded"));
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new AdItemView(activity, item, new AdItemView.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                listener.onAdClose();
            }
        });
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        item = null;
    }
}
