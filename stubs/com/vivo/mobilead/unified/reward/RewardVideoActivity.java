// Stand-in for the vendor ad SDK's full-screen reward video Activity (not in the sources): hosts the served reward ad in the SDK's
// reward view (RewardVideoView when the ad names a ZkView template, else the template view RewardVideoAdView on an empty template
// container, the template engine not being there), hands it the ad listener and the Activity's resume, pause and destroy; the
// view finishes the Activity when the ad closes.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.view.reward.AdVideoView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

public class RewardVideoActivity extends Activity {

    // The ad to show next, handed over by UnifiedVivoRewardVideoAd.showAd.
    static AdItem pendingAd;
    static UnifiedVivoRewardVideoAdListener pendingListener;
    static String pendingPositionId;

    private AdVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdItem ad = pendingAd;
        pendingAd = null;
        if (ad == null) {
            finish();
            return;
        }
        if (ad.getTemplateInfo() != null && !TextUtils.isEmpty(ad.getTemplateInfo().getUrl())) {
            videoView = new RewardVideoView(this);
        } else {
            videoView = new RewardVideoAdView(this, new AdContainer(new Container(this), new VafContext(this)), ad.getAdStyle());
        }
        videoView.setRewardVideoAdListener(pendingListener);
        pendingListener = null;
        setContentView(videoView);
        videoView.loadAd(ad, null, pendingPositionId, 0, ad.getAdType(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume2();
            videoView.onResumeVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause2();
            videoView.onPauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release2();
            videoView.destroy();
        }
    }
}
