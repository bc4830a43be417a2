package ad.reward.ui;

import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Reward video agent of the vendor platform: loads the request's reward video (UnifiedVivoRewardVideoAd) and plays it when it
 * is opened; a video watched to its end gives the request its reward. What the video tells goes to the request.
 */
public class RewardVideoManager {

    private static final String TAG = "RewardVideoManager";
    private final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    /** The request whose video is on screen, null when none is. */
    private AdParam showingParam;

    public void loadAd(final AdParam adParam) {
        final int id = adParam.getAdId();
        Logger.logDebug(TAG, "load reward video " + id + " at " + adParam.getCodeId());
        AdParams adParams = new AdParams.Builder(adParam.getCodeId()).build();
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(SdkLauncher.getInstance().getCurrentActivity(), adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Logger.logDebug(TAG, "reward video ready " + id);
                adParam.onReady();
                adParam.reportReady();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logDebug(TAG, "reward video failed " + id + ": " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                videoAds.remove(id);
                if (showingParam == adParam) {
                    showingParam = null;
                }
                adParam.reportFailure("load", "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                adParam.onClick();
            }

            @Override
            public void onAdShow() {
                showingParam = adParam;
                adParam.onShow();
                adParam.reportShow();
            }

            @Override
            public void onAdClose() {
                videoAds.remove(id);
                showingParam = null;
                adParam.onDismiss();
                adParam.release();
            }

            @Override
            public void onRewardVerify() {
                adParam.onReward();
            }
        });
        videoAds.put(id, videoAd);
        videoAd.loadAd();
    }

    public void openAd(AdParam adParam, AdHost host) {
        UnifiedVivoRewardVideoAd videoAd = videoAds.get(adParam.getAdId());
        Activity activity = host != null ? host.getActivity() : SdkLauncher.getInstance().getCurrentActivity();
        if (videoAd == null) {
            adParam.reportFailure("open", "no reward video loaded", "", "");
        } else if (activity == null) {
            adParam.reportFailure("open", "no Activity to play the reward video", "", "");
        } else {
            videoAd.showAd(activity);
        }
    }

    /** The vendor's video closes itself (played or left by the user); a loaded one that was not played is dropped. */
    public void closeAd(AdParam adParam) {
        if (showingParam != adParam) {
            clearTimeOutAd(adParam);
        }
    }

    public void clearTimeOutAd(AdParam adParam) {
        videoAds.remove(adParam.getAdId());
    }

    /** The back key stays with the video while one is on screen. */
    public boolean onBackPressed() {
        return showingParam != null;
    }

    /** The vendor plays its video in a window of its own, which follows the Activity by itself. */
    public void onPause() {
    }

    public void onResume() {
    }
}
