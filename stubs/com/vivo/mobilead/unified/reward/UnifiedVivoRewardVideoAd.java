// Stand-in for the vendor ad SDK's public reward video ad com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd (not in the
// sources): loadAd sends the reward position's ad request through the SDK's request pipeline (AdRequestRunner); a served ad
// makes onAdReady, and showAd hands it with the listener to the SDK's full-screen reward Activity (RewardVideoActivity), whose
// reward view reports show, click, reward and close; a failed request or an empty answer ends in onAdFailed with the vendor error
// code; showAd without a loaded ad fails with the no-ad code.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public class UnifiedVivoRewardVideoAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private AdItem item;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_REWARD_VIDEO, 1, new AdRequestRunner.Callback() {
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

    public void showAd(Activity host) {
        if (item == null) {
            listener.onAdFailed(new VivoAdError(AdRequestRunner.NO_AD, "no reward video loaded"));
            return;
        }
        RewardVideoActivity.pendingAd = item;
        RewardVideoActivity.pendingListener = listener;
        RewardVideoActivity.pendingPositionId = adParams.getPositionId();
        item = null;
        host.startActivity(new Intent(host, RewardVideoActivity.class));
    }
}
