// Stand-in for the vendor ad SDK's public reward video ad com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd (not in the
// sources): loadAd sends the reward position's ad request through the SDK's request pipeline (AdRequestRunner); a served ad
// makes onAdReady, and showAd plays its video in a full-screen dialog (started → onAdShow, played to the end → onRewardVerify,
// tapped → onAdClick, dismissed → onAdClose); a failed request or an empty answer ends in onAdFailed with the vendor error code;
// showAd without a loaded ad fails with the no-ad code.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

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
        final AdItem shown = item;
        item = null;
        final Dialog dialog = new Dialog(host, android.R.style.Theme_NoTitleBar_Fullscreen);
        final NativeVideoView videoView = new NativeVideoView(host);
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                listener.onAdShow();
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoCompletion() {
                listener.onRewardVerify();
            }

            @Override
            public void onVideoError(VivoAdError error) {
                dialog.dismiss();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.markClicked();
                listener.onAdClick();
            }
        });
        dialog.setContentView(videoView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                videoView.release();
                listener.onAdClose();
            }
        });
        dialog.show();
        videoView.setVideoUrl(shown.getVideoUrl());
        videoView.start();
    }
}
