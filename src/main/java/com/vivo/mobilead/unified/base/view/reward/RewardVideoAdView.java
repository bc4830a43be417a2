/*
 * Runs a full-screen rewarded video ad. loadAd stores the ad item and reads playback settings from
 * its material, then binds named child views of a template view tree and starts the video through
 * setupLanding. The video callback drives the rest: progress ticks update the countdown, grant the
 * reward once, detect a stalled player and mark the near-end state, and completion hands off to
 * handleEndAction. Clicks arrive from template events in process, from the ViewEventListener
 * callbacks and from the close popup, and go through ClickDispatcher with adActionListener as
 * interceptor before being reported. Closing notifies the listener, reports, stops timers and
 * finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.preview.IconDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdTextItem;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.model.report.ClickArea;
import com.vivo.mobilead.nnative.NativeWarmup;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.template.ViewEventListener;
import com.vivo.mobilead.unified.base.template.util.ViewDescriber;
import com.vivo.mobilead.unified.base.template.view.BlurImageView;
import com.vivo.mobilead.unified.base.template.view.DownloadButtonView;
import com.vivo.mobilead.unified.base.template.view.PlayableAdView;
import com.vivo.mobilead.unified.base.template.view.ProgressView;
import com.vivo.mobilead.unified.base.template.view.VideoSurfaceView;
import com.vivo.mobilead.unified.base.view.StandardPopupView;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.VideoPopupView;
import com.vivo.mobilead.unified.base.view.popup.PopupView;
import com.vivo.mobilead.unified.base.view.popup.action.PopupAction;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupListener;
import com.vivo.mobilead.unified.base.view.floating.TemplateAdController;
import com.vivo.mobilead.unified.base.view.floating.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.ClickDispatcher;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlayCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the template's event processor (process) and as a view event listener (onViewClick and
 * related callbacks), so one instance receives both raw template actions and higher-level click
 * callbacks.
 */
public class RewardVideoAdView extends AdVideoView implements IEventProcessor, ViewEventListener {

    /**
     * Set in loadAd. Almost every reporting, click and end path dereferences it, so loadAd must
     * run before any playback or click handling.
     */
    public AdItem adModel;
    /**
     * Kept from the constructor; loadAd passes its own adType parameter on to the template
     * controller instead of this field.
     */
    private int adType;
    public String adId;
    public int adPosition;
    public BackUrlInfo backUrlInfo;
    public String requestId;

    /**
     * Computed by AdUtil.isDownloadAd in loadAd. It routes intercepted clicks and the end of
     * playback to showEndPage instead of openDetail, and it changes what onCloseClick does.
     */
    private boolean isDownloadAd = false;
    /**
     * Set by the first onVideoFinished so the VIDEO_FINISH event is sent once. openDetail and
     * closeView also use it with paused to choose which page string to report.
     */
    public boolean reportedCompleted;
    /**
     * True when parseFlag on the material's template type, with argument 3, returns 1. When true,
     * verifyReward closes directly only after the reward is verified, and shows the close popup
     * otherwise.
     */
    public boolean rewardCheckEnabled;
    /**
     * Last max value from onVideoProgress. It stands in for the player's duration after
     * releaseVideoView has cleared videoView.
     */
    public long duration;
    /**
     * Return value of the last ClickDispatcher.dispatch in handleViewClick; later click reports
     * send it as the result code.
     */
    public int clickResult;
    public boolean mute = false;
    /**
     * Last cur value from onVideoProgress. It stands in for the player position once videoView is
     * null.
     */
    public long currentPosition;
    /**
     * Millisecond timestamp that is also the key for TaskScheduler.schedule and cancel. Clicks,
     * close and destroy cancel the delayed exposure report by this value, so it must not change
     * between scheduling and cancelling.
     */
    public long startTime = 0L;

    public DownloadButtonView infoView;
    private AdDialog adDialog;
    private TipView tipView;
    private PopupView<AdItem> mainView;
    private Context context;

    /**
     * True only when the constructor's adType is 45. It decides which branches of the bottom
     * WebCallback react.
     */
    private boolean isPortrait;
    /**
     * Set only in onVideoError and never cleared here. Once set, onResumeVideo returns at once and
     * verifyReward takes the close-popup path.
     */
    private boolean paused;
    /**
     * Set by handleEndAction; after that showEndCardTip does nothing.
     */
    private boolean closed = false;
    /**
     * True while a popup or dialog is shown, through onDialogShow and onDialogDismiss;
     * onResumeVideo refuses to restart playback while it is set.
     */
    public boolean dialogShowing;
    /**
     * Set when buffered data arrives without window focus, or when an error happens while the
     * network is down. It is consumed by onWindowFocusChanged (plain play) or by onResumeVideo
     * (stop, seek to pausePosition, play).
     */
    private boolean needResume;
    private boolean windowFocused;

    /**
     * Every progressInterval progress ticks the position is compared with checkPosition to detect
     * a stalled player. Zero or a negative value turns the check off.
     */
    private int progressInterval = 5;
    /**
     * Position seen at the last stall check. It starts at 0, so a video still under 1000 ms at the
     * first check counts as stalled.
     */
    private long checkPosition = 0L;
    private int tickCount = 0;
    /**
     * Percentage of the duration after which almostDone is set; 80 until loadAd reads the material
     * value.
     */
    private int percentThreshold = 80;
    /**
     * Guards onVideoStop so the played-time report is sent only once.
     */
    private boolean finishedByAd;
    /**
     * Once true it is never reset in this class. onVideoStart, onVideoProgress, onVideoFinished
     * and grantRewardOnce each check it first, so onRewardVerify fires at most once per view.
     */
    public volatile boolean rewardVerified = false;
    /**
     * Set when playback passes the percent threshold or on a video error. onResumeVideo then no
     * longer calls play, and verifyReward shows the close popup instead of ending.
     */
    private boolean almostDone = false;
    public boolean touchActive = false;

    /**
     * Raw screen coordinates of the latest touch, written by dispatchTouchEvent and sent as down
     * coordinates by handleLanding.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * Player position captured in onVideoError. onResumeVideo seeks back to it when needResume is
     * set.
     */
    private long pausePosition;

    /**
     * The progress timer runs on an executor thread, so its UI work is posted here to reach the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public VideoSurfaceView videoView;
    public BlurImageView blurImageView;
    public PlayableAdView playableView;
    public ViewBase endCardContainer;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Single-thread executor created anew by each startProgressTimer. It shuts itself down after
     * the first positive position, and releaseTimers also shuts it down.
     */
    private ScheduledExecutorService scheduler;
    public TemplateAdController templateController;
    private AdContainer adContainer;

    private boolean forceClose;
    /**
     * Set by the bottom WebCallback's onUrl in landscape. showEndPage then starts with the click
     * view instead of the click text.
     */
    private boolean endCardShown = false;
    /**
     * Set on the first touch in the bottom view. Until it is set, showEndPage shows the click view
     * first.
     */
    private boolean endCardReady = false;

    /**
     * Whole seconds of playback needed for the reward; 30 until loadAd reads the material. Zero
     * grants the reward in onVideoStart.
     */
    private int rewardSeconds = 30;
    /**
     * min(video seconds, rewardSeconds), set when the video is ready and used as the countdown
     * total.
     */
    private int remainSeconds = 0;
    /**
     * Gate for the mute toggle in process. releaseTimers sets it back to true.
     */
    private boolean muteAllowed = true;
    /**
     * Set by showEndPage. For a download ad, onCloseClick returns to the video while this is false
     * instead of closing.
     */
    private boolean endCardMode = false;
    /**
     * From the material; false hides the video controls in bindVirtualView.
     */
    private boolean cardEnabled = true;

    /**
     * Makes the PLAY_START event fire only on the first onVideoStart.
     */
    private boolean startReported = false;
    /**
     * While false, process swallows template events: it returns true without acting. It is cleared
     * in loadAd and within 500 ms of the end, and set again when the video is ready, 500 ms after
     * the near-end mark, or on error.
     */
    private boolean ready = false;

    public MediaListener mediaListener;
    private String landingUrl;
    /**
     * Chooses when showRewardEndCard runs. 0: onAdShow on video start and the exposure report on
     * the first positive position. 1: on the first positive position. 2: on video start. 3: on the
     * first pre-draw. setupLanding forces 0 unless the ad type is 9 and a landing URL exists.
     */
    private int playState;
    /**
     * Taken from the playable view in bindVirtualView; null when the template has none, and passed
     * along as-is in reports.
     */
    private String templateId;
    /**
     * Seconds showEndPage waits before switching the bottom view to its click text; 0 or less
     * switches at once.
     */
    private long endCardDelay = 0L;

    /**
     * Interceptor given to ClickDispatcher. Returning true from shouldIntercept tells the
     * dispatcher this view handles the click. Download ads always go to showEndPage and end-card
     * models open the detail page. onDispatched applies the same routing after a normal dispatch.
     */
    private ClickDispatcher.Callback adActionListener = new ClickDispatcher.Callback() {
        @Override
        public boolean shouldIntercept(AdItem model) {
            if (isDownloadAd) {
                showEndPage(false, 1);
                return true;
            }
            if (model.isEndCard()) {
                forceClose = true;
                openDetail(false, 1);
                return true;
            }

            AdAppInfo appInfo = model.getAppInfo();
            if (isDownloadAd && appInfo != null && appInfo.getAppType() == 1) {
                showEndPage(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getAppType() == 1 && model.isEndCard() && !PackageUtil.isInstalled(context, appInfo.getPackageName())) {
                forceClose = true;
                openDetail(false,  1);
                return true;
            }
            return false;
        }

        @Override
        public void onDispatched(AdItem model) {
            if (isDownloadAd) {
                showEndPage(false, 1);
            } else {
                openDetail(false, 1);
            }
        }
    };

    /**
     * Shared by the close popup and the icon dialog so that any shown dialog pauses the video.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };


    /**
     * Counterpart of showListener: dismissing a dialog clears dialogShowing and tries to resume
     * playback.
     */
    private DialogInterface.OnDismissListener dismissListener
            = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    /**
     * Picks one of two fixed tip texts depending on canSkipVideo, which is true when the label or
     * the controller's click text is visible. Does nothing once the ad has closed.
     */
    public void showEndCardTip(){
        if(closed){
            return;
        }
        if(getContext() != null){
            String c = canSkipVideo() ? StringDecoder2.decryptString(new byte[]{}, 122) : StringDecoder.decrypt(new byte[]{}, 182);
            setTipText(c);
        }
    }

    /**
     * In this file visibility 2 is used to hide and 1 to show. This hides the countdown and the
     * divider and makes sure the label is shown. It runs once the reward is granted.
     */
    public void hideViews() {
        //倒计时
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        //分割线
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        //标签
        if (labelText != null && labelText.getVisibility() != 1) {
            labelText.setVisibility(1);
        }
    }

    /**
     * Makes the end-card container visible again. onCloseClick uses it when returning from the
     * download end page to the video.
     */
    public void showEndCard() {
        if (endCardContainer != null) {
            endCardContainer.setVisibility(1);
        }
    }

    /**
     * Shows the countdown, divider and label. onVideoProgress calls it when the near-end threshold
     * is crossed while the reward is still pending.
     */
    public void showViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (labelText != null && labelText.getVisibility() != 1) {
            labelText.setVisibility(1);
        }
    }

    /**
     * The popup defaults to the standard one and loadAd may replace it with a video popup. A
     * TipView and a template controller are created for every instance.
     */
    public RewardVideoAdView(Context context, AdContainer container, int adType) {
        super(context);
        this.context = context;
        this.adContainer = container;
        this.adType = adType;
        this.isPortrait = adType == 45;
        tipView = new TipView(context);
        mainView = new StandardPopupView(context);
        templateController = new TemplateAdController(context);
    }

    /**
     * Closing through here reports a non-user close (closeView with false).
     */
    private void closeAd() {
        closeView(false);
    }

    /**
     * Replaces the popup listener on every call, then shows the popup; its show and dismiss
     * listeners pause and resume the video. Action codes: 501 closes, 502 resumes, 503
     * install-clicks, 504 replays (which here closes), 505 download-clicks. Any other code is
     * ignored.
     */
    public void showCloseDialog() {
        mainView.setListener(new PopupListener() {
            @Override
            public void onAction(int action, PopupAction act, ClickArea area) {
                AdItem cfg = adModel;
                switch (action) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        onResumeVideo();
                        break;
                    case 503:
                        // Install needs both the ad and the action, since the touch coordinates
                        // come from the action.
                        if (cfg == null || act == null) break;
                        onInstallClick(act.getTouchX(), act.getTouchY(), action, adModel, area);
                        break;
                    case 504:
                        if (cfg != null) {
                            onReplayClick();
                        }
                        break;
                    case 505:
                        if (cfg != null) {
                            onDownloadClick(act.getTouchX(), act.getTouchY(), action, cfg, area);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mainView.setDismissListener(dismissListener);
        mainView.setShowListener(showListener);
        mainView.show();
    }

    /**
     * Returns quietly when there is no tip view; otherwise shows a fixed tip text.
     */
    public void showTip() {
        TipView tipView = this.tipView;
        if (tipView == null) {
            return;
        }
        tipView.setText(StringDecoder2.decryptString(new byte[]{}, 129));
    }

    public void setTipText(String txt) {
        if (tipView != null) {
            tipView.setText(txt);
        }
    }

    public void hideTip(){
        if(tipView != null){
            tipView.hide();
        }
    }

    /**
     * Coordinates are taken after super has dispatched, so the stored values always describe the
     * most recent event, whichever child handled it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();
        return result;
    }

    /**
     * Removes itself on its first call, so it runs once per attach. With playState 3 the reward
     * show is reported when the first frame is drawn.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (playState == 3) {
                showRewardEndCard();
            }
            return true;
        }
    };

    /**
     * Each attach registers the listener again, so a re-attached view reports once more on its
     * next pre-draw.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Focus is tracked so onBufferChanged can delay play until the window is focused. Regaining
     * focus plays a video that was marked to resume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (hasFocus) {
            VideoSurfaceView videoView = this.videoView;
            if (needResume && videoView != null) {
                videoView.play();
                needResume = false;
            }
        }
    }

    private void resetReady() {
        ready = false;
    }

    private void markReady() {
        ready = true;
    }

    /**
     * Reports exposure start at once. With no material or a play duration of 0, exposure and
     * location are reported right away. Otherwise they are scheduled playDuration - 100 ms later,
     * clamped at 0, keyed by a fresh startTime: for example 2000 becomes 1900 ms and 50 becomes 0.
     * A click or close before then cancels the delayed report through that key.
     */
    private void reportVideoStart() {

        AdMaterial2 materialInfo = adModel.getMaterial();
        DownloadReporter.reportExposureStart(adModel, requestId, adId, String.valueOf(ResponseParserBase.sourceType), 1, templateId);

        if (materialInfo == null || materialInfo.getPlayDuration() == 0) {
            DownloadReporter.reportExposure(adModel, requestId, adId, String.valueOf(ResponseParserBase.sourceType), 1, templateId, -1);
            int[] location = ViewUtil.getLocation(this);
            EventReporter.report(adModel, AdModel.VIEW_LOCATION, location[0], location[1], location[2], location[3], requestId, null);
        } else {
            long delayTime = materialInfo.getPlayDuration();
            delayTime = delayTime == 0 ? delayTime : delayTime - 100;
            delayTime = delayTime > 0 ? delayTime : 0;
            startTime = System.currentTimeMillis();
            // Saves the start timestamp on the view and on the ad model, and on the video popup
            // when there is one, so later reports and the popup use the same time.
            setTag(538120228, startTime);
            adModel.setStartTime(startTime);
            adModel.setTimestamp(startTime);
            if (mainView instanceof VideoPopupView) {
                ((VideoPopupView) mainView).setStartTime(startTime);
            }
            TaskScheduler.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    DownloadReporter.reportExposure(adModel, requestId, adId, String.valueOf(ResponseParserBase.sourceType), 1, templateId, -1);
                    int[] location = ViewUtil.getLocation(RewardVideoAdView.this);
                    EventReporter.report(adModel, AdModel.VIEW_LOCATION, location[0], location[1], location[2], location[3], requestId, null);
                }
            }, delayTime, adModel);
        }
    }

    /**
     * Runs when the close popup, icon dialog or AdDialog goes away. Playback resumes only if
     * paused is not set.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        onResumeVideo();
    }

    /**
     * Any dialog shown over the ad pauses the video and hides the bottom view.
     */
    public void onDialogShow() {
        dialogShowing = true;
        onPauseVideo();
    }

    /**
     * The retry action in process ends here. What happens depends on rewardCheckEnabled and
     * rewardVerified (see verifyReward).
     */
    public void onRetryClick() {
        verifyReward();
    }

    /**
     * Action 503 goes through handleViewClickInternal with the interceptor (subType 1, sourceType
     * 1) and grants the reward if still pending. Any other action goes to handleLanding with
     * subType 2 and sourceType 2. onAdClick fires in both cases, and the auto-install choice comes
     * from ClickUtil.
     */
    public void onInstallClick(int touchX, int touchY, int action, AdItem adModel, ClickArea clickArea) {
        boolean autoDownload = ClickUtil.shouldAutoInstall(adModel);
        if (action == 503) {
            AdConfig cfg = new AdConfig().setUpX(touchX).setUpY(touchY).setClickMode(4).setSubType(1).setSourceType(1)
                    .setClickArea(clickArea).setAutoDownload(autoDownload);
            handleViewClickInternal(cfg, false, action, adActionListener);
            grantRewardOnce();
        } else {
            handleLanding(new AdConfig().setUpX(touchX).setUpY(touchY).setClickMode(4).setSubType(2).setSourceType(2)
                    .setClickArea(clickArea).setAutoDownload(autoDownload));
        }

        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Same as onInstallClick, but uses action 505 and the auto-download choice. The non-505
     * landing path keeps subType 1 and sourceType 1.
     */
    public void onDownloadClick(int touchX, int touchY, int action, AdItem adModel, ClickArea clickArea) {
        boolean autoDown = ClickUtil.shouldAutoDownload(adModel);
        if (action == 505) {
            handleViewClickInternal(new AdConfig().setAutoDownload(autoDown).setClickMode(4)
                    .setSubType(1).setSourceType(1).setUpX(touchX).setUpY(touchY).setClickArea(clickArea), false, action, adActionListener);
            grantRewardOnce();
        } else {
            handleLanding(new AdConfig().setAutoDownload(autoDown).setClickMode(4).setSubType(1)
                    .setSourceType(1).setUpX(touchX).setUpY(touchY).setClickArea(clickArea));
        }

        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Marks the view closed, then branches on the deep link. Without one the video is released:
     * download ads show the end page (cmType 2); end-card ads open the detail page and close as a
     * user close; others hide the end card, show the blur background and report an event. With a
     * deep link the ad is opened directly and the view closes as a non-user close.
     */
    private void handleEndAction(AdItem adModel) {
        if (playableView != null) {
            playableView.reset();
        }
        closed = true;
        String deepLink = adModel.getDeepLinkUrl();
        if (TextUtils.isEmpty(deepLink)) {
            releaseVideoView();
            if (isDownloadAd) {
                showEndPage(true, 2);
            } else if (adModel.isEndCard()) {
                openDetail(true, 2);
                closeView(true);
            } else {
                if (endCardContainer != null) {
                    endCardContainer.setVisibility(2);
                }
                templateController.showBlurBackground();
                DownloadReporter.reportEvent(adModel, StringDecoder.decrypt(new byte[]{}, 69), requestId, "");
            }
        } else {
            releaseVideoView();
            PackageUtil.openAd(getContext(), adModel, false, false, backUrlInfo, requestId, -1, 1, adPosition, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing. It marks the ad
     * clicked, dispatches without an interceptor and reports with subType -2. A config with
     * actionType 2 is flagged playable. Down coordinates come from the last touch and both slide
     * distances are 0.
     */
    private void handleLanding(AdConfig config) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        boolean deepLinkPlayable = config.actionType == 2;
        config.setRequestId(requestId).setAdId(adId).setBackUrl(backUrlInfo).setEntry(1)
                .setAdPosition(adPosition).setDownX(touchRawX).setDownY(touchRawY)
                .setDistanceY(0.0).setDistanceX(0.0).setPlayable(deepLinkPlayable);
        adModel.markClicked();
        ClickDispatcher.dispatch(context, adModel, config);
        reportEvent(config, false, StringDecoder.decrypt(new byte[]{}, 164), -2);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /**
     * Keeps the field, the blur overlay and the player in sync: muted shows the blur image,
     * unmuted hides it.
     */
    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (blurImageView != null) {
            if (mute) {
                blurImageView.show();
            } else {
                blurImageView.hide();
            }
        }
        if (videoView != null) {
            videoView.setMute(this.mute);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Stops the video without releasing it and shuts down the progress executor; exceptions from
     * shutdown are ignored. It also re-enables the mute toggle and hides the tip. Called on
     * completion, stall, close and destroy.
     */
    public void releaseTimers() {
        muteAllowed = true;
        hideTip();
        if (videoView != null) {
            videoView.stop();
        }
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this videoView is null, so later position and duration reads use the stored
     * currentPosition and duration.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Pauses the player, then hides the bottom view and marks it shown.
     */
    @Override
    public void onPauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
        templateController.hideBottom();
        templateController.setBottomShown(true);
    }

    /**
     * Returns at once while a dialog shows or after a video error. After an offline error
     * (needResume set) the player is stopped and seeked back to pausePosition. Play is skipped
     * once almostDone is set. If the controller's background is not visible the player controls
     * are shown; otherwise the bottom view is reset and its shown state follows mute.
     */
    @Override
    public void onResumeVideo() {
        if(dialogShowing || paused){
            return;
        }
        VideoSurfaceView video = videoView;
        if (needResume && video != null) {
            needResume = false;
            video.stop();
            video.seekTo(pausePosition);
        }
        if (video != null && !almostDone) {
            video.play();
        }
        if (!templateController.isBackgroundVisible()) {
            if(video != null){
                video.showControls();
            }
        } else {
            templateController.resetBottom();
            templateController.setBottomShown(mute);
        }
    }

    /**
     * Integer seconds, capped at the reward time. For example 45000 ms with rewardSeconds 30 gives
     * 30, and 15900 ms gives 15.
     */
    private void updateRemainSeconds() {
        VideoSurfaceView video = videoView;
        if (video != null) {
            remainSeconds = Math.min(video.getDuration() / 1000, rewardSeconds);
        }
    }


    /**
     * Polls the position every 100 ms from time 0 on its own thread. On the first positive
     * position it posts a one-shot task to the main thread and shuts itself down. Before the
     * player exists it reads currentPosition instead.
     */
    private void startProgressTimer() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoSurfaceView video = videoView;
                int pos = video == null ? (int) currentPosition : video.getCurrentPosition();
                if (pos > 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // playState 0 reports exposure and playState 1 reports the reward
                            // show, both once real playback has begun.
                            if (playState == 0) {
                                reportVideoStart();
                            }
                            if (playState == 1) {
                                showRewardEndCard();
                            }
                        }
                    });
                    scheduler.shutdown();
                }
            }

        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Notifies onAdShow, resets startTime (the key for cancelling delayed reports) and stores it
     * on the view and model. It then reports the reward show with playState and the view location,
     * and asks NativeWarmup to preload.
     */
    private void showRewardEndCard() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, startTime);
        adModel.setStartTime(startTime);
        adModel.setTimestamp(startTime);
        DownloadReporter.reportRewardShow(adModel, requestId, adId, String.valueOf(ResponseParserBase.sourceType), 1, templateId, playState);
        int[] location = ViewUtil.getLocation(this);
        EventReporter.report(adModel, AdModel.VIEW_LOCATION, location[0], location[1], location[2], location[3], requestId, null);
        NativeWarmup.preload();
    }

    /**
     * True when the label is visible or the controller's click text is visible; it selects the
     * end-card tip text.
     */
    private boolean canSkipVideo() {
        return (labelText != null && labelText.getVisibility() == 1)
                || templateController.isClickTextVisible();
    }

    /**
     * Returns true only when this call set the flag and a listener was notified, so a second call,
     * or a first call with no listener, returns false.
     */
    private boolean grantRewardOnce() {
        boolean notified = false;
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                notified = true;
            }
            hideViews();
        }
        return notified;
    }

    /**
     * With rewardCheckEnabled false: if the reward is pending and the video is near its end or has
     * errored, pause and show the close popup; otherwise stop timers and run the end action. With
     * it true: a verified reward closes the ad, anything else pauses and shows the close popup.
     */
    private void verifyReward() {
        if (!rewardCheckEnabled) {
            if (!rewardVerified) {
                if (almostDone || paused) {
                    VideoSurfaceView video = videoView;
                    if (video != null) {
                        video.pause();
                    }
                    showCloseDialog();
                } else {

                    releaseTimers();
                    handleEndAction(adModel);
                }
                return;
            }
            releaseTimers();
            handleEndAction(adModel);
            return;
        }
        if (rewardVerified) {
            closeAd();
            return;
        }
        VideoSurfaceView video = videoView;
        if (video != null) {
            video.pause();
        }
        showCloseDialog();
    }

    /**
     * Returns false only for incomplete event data. Before the video is ready events are swallowed
     * by returning true. Each action string is compared with fixed constants, so a null action
     * matches none of them. Every other path, including unknown actions, returns true.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        }
        if (!ready) {
            return true;
        }
        String action = eventData.mVB.getAction();
        int touchX = eventData.rawX;
        int touchY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;
        String logLine = StringDecoder2.decryptString(new byte[]{}, 245) + action + StringDecoder2.decryptString(new byte[]{}, 251) + eventData.mView.getVisibility() + StringDecoder.decrypt(new byte[]{}, 174) + eventData.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecoder2.decryptString(new byte[]{}, 83), logLine);
        // One action dispatches a real click through handleViewClick, with a parameter read from
        // the action JSON. Any other non-empty action is only reported as a click, with the
        // current clickResult and nothing dispatched.
        if (StringDecoder2.decryptString(new byte[]{}, 30).equals(action)) {
            String actParam = "";
            boolean autoDl = eventData.mVB.isAutoDL();
            String actionParam = eventData.mVB.getActionParam();
            if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                // A malformed action parameter is logged and leaves the extra parameter empty, so
                // the click still goes through.
                try {
                    JSONObject json = new JSONObject(actionParam);
                    actParam = JsonParserUtil.getString(StringDecoder.decrypt(new byte[]{}, 43), json);
                } catch (Exception e) {
                    String err = "" + e.getMessage();
                    LogUtil.error(StringDecoder.decrypt(new byte[]{}, 30), err);
                    actParam = "";
                }
            }
            handleViewClick(null, new AdConfig().setAutoDownload(autoDl).setDownX(touchX).setDownY(touchY).setUpX(x).setUpY(y).setClickArea(ClickArea.BUTTON), actParam, templateId, adActionListener);

        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            String actParam = "";
            eventData.mVB.isAutoDL();
            String actionParam = eventData.mVB.getActionParam();
            if (!TextUtils.isEmpty(actionParam)) {
                try {
                    JSONObject json = new JSONObject(actionParam);
                    actParam = JsonParserUtil.getString(StringDecoder2.decryptString(new byte[]{}, 143), json);
                } catch (Exception e) {
                    String err = StringDecoder.decrypt(new byte[]{}, 97) + e.getMessage();
                    LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 153), err);
                }
            }
            AdConfig config = new AdConfig().setDownX(touchX).setDownY(touchY).setUpX(x).setUpY(y)
                    .setResultCode(clickResult).setRequestId(requestId)
                    .setAdId(adId).setEntry(1).setClickArea(ClickArea.BUTTON);
            DownloadReporter.reportClick(adModel, config, actParam, String.valueOf(ResponseParserBase.sourceType), StringDecoder2.decryptString(new byte[]{}, 95), -1, templateId);
        }

        // The icon action opens an IconDialog only when the icon is visible, and returns before
        // the later action checks. Position 2 gives Gravity.BOTTOM (80), 3 gives Gravity.TOP (48)
        // and anything else Gravity.CENTER (17). The offset is read from the same JSON.
        if (StringDecoder2.decryptString(new byte[]{}, 244).equals(action)) {
            if (iconImage != null && iconImage.getVisibility() == 1) {
                int gravity = 17;
                float offset = 0.0F;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                        int position = JsonParserUtil.getInt(StringDecoder.decrypt(new byte[]{}, 73), json);
                        if (position == 2) {
                            gravity = 80;
                        } else if (position == 3) {
                            gravity = 48;
                        } else {
                            gravity = 17;
                        }
                        offset = JsonParserUtil.getFloat(StringDecoder2.decryptString(new byte[]{}, 242), json);
                    } catch (Exception e) {
                        String err = StringDecoder.decrypt(new byte[]{}, 120) + e.getMessage();
                        LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 105), err);
                    }
                }
                new IconDialog(context).setAd(adModel).setRequestId(requestId).setOnShowListener(showListener)
                        .setOnDismissListener(dismissListener).show(gravity, offset);
            }
            return true;
        }

        // These two actions look up a video view by name inside the event's container and load or
        // pause it. That view may differ from the videoView field.
        if (StringDecoder2.decryptString(new byte[]{}, 4).equals(action)) {
            ViewBase mContainerBase = eventData.mContainer.getVirtualView();
            if (mContainerBase != null) {
                ViewBase targetViewBase = mContainerBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 2));
                if (targetViewBase instanceof VideoSurfaceView) {
                    ((VideoSurfaceView) targetViewBase).load();
                }
            }
        } else if (StringDecoder.decrypt(new byte[]{}, 192).equals(action)) {
            ViewBase mContainerBase = eventData.mContainer.getVirtualView();
            if (mContainerBase != null) {
                ViewBase targetViewBase = mContainerBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 3));
                if (targetViewBase instanceof VideoSurfaceView) {
                    ((VideoSurfaceView) targetViewBase).pause();
                }
            }
        }

        // Mute toggle: ignored when muteAllowed is false. It flips the mute field, applies it to
        // the named video, and shows the named blur image when muted or hides it when not.
        if (StringDecoder2.decryptString(new byte[]{}, 174).equals(action)) {
            if (!muteAllowed) {
                return true;
            }
            ViewBase mContainerBase = eventData.mContainer.getVirtualView();
            if (mContainerBase != null) {
                ViewBase pausefview = mContainerBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 197));
                if (pausefview instanceof VideoSurfaceView) {
                    VideoSurfaceView video = (VideoSurfaceView) pausefview;
                    mute = !mute;
                    video.setMute(mute);
                    pausefview = mContainerBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 227));
                    if (pausefview instanceof BlurImageView) {
                        BlurImageView imageView = (BlurImageView) pausefview;
                        if (mute) {
                            imageView.show();
                        } else {
                            imageView.hide();
                        }
                    }
                }
            }
        } else if (StringDecoder2.decryptString(new byte[]{}, 232).equals(action)) {
            // Both dialog actions report a dialog click first and differ only in the tab passed to
            // showDialog, 1 or 0.
            DownloadReporter.reportDialogClick(adModel, requestId);
            showDialog(1);
        } else if (StringDecoder.decrypt(new byte[]{}, 138).equals(action)) {
            DownloadReporter.reportDialogClick(adModel, requestId);
            showDialog(0);
        } else if (StringDecoder2.decryptString(new byte[]{}, 111).equals(action)) {
            VOpenLog.w(StringDecoder.decrypt(new byte[]{}, 35), StringDecoder.decrypt(new byte[]{}, 162));
            onRetryClick();
        } else if (StringDecoder2.decryptString(new byte[]{}, 247).equals(action)) {
            VOpenLog.w(StringDecoder2.decryptString(new byte[]{}, 32), StringDecoder2.decryptString(new byte[]{}, 48));
            onCloseClick();
        }

        return true;
    }

    /**
     * For a download ad whose end page was opened by a click (endCardMode false), close returns to
     * the video: the playable view resumes, controls and end card reappear and the background
     * hides. Otherwise the playable view is reset, the view closes as a user close and the close
     * is reported. Exceptions are logged, not rethrown.
     */
    public void onCloseClick() {
        try {
            if (!endCardMode && isDownloadAd) {
                if (playableView != null) {
                    playableView.resume();
                }
                if (videoView != null) {
                    videoView.showControls();
                }
                showEndCard();
                templateController.hideBackground();
                return;
            }
            if (playableView != null) {
                playableView.reset();
            }
            closeView(true);
            DownloadReporter.reportClose(adModel, requestId);
        } catch (Exception e) {
            String err = StringDecoder.decrypt(new byte[]{}, 137) + e.getMessage();
            LogUtil.error(StringDecoder.decrypt(new byte[]{}, 184), err);
        }
    }

    /**
     * Replay here does not restart the video; it closes the ad as a non-user close.
     */
    public void onReplayClick() {
        closeAd();
    }

    /**
     * Cancels any pending delayed exposure, reports CLICK with -999 in the four unused coordinate
     * slots, and then sends the detailed click report with the stored clickResult.
     */
    public void reportAdEvent(AdInfo info, AdConfig config, String extra, String specParam, int subType, String templateId) {
        TaskScheduler.getInstance().cancel(startTime);
        EventReporter.report(adModel, AdModel.CLICK, config.downX, config.downY, config.upX, config.upY, -999, -999, -999, -999, info, requestId, config.extra, null);
        config.setRequestId(requestId).setResultCode(clickResult).setAdId(adId)
                .setEntry(1);
        DownloadReporter.reportClick(adModel, config, extra, String.valueOf(ResponseParserBase.sourceType), specParam, subType, templateId);
    }

    /**
     * Copies the raw ad info with the click point, cancels the delayed exposure and reports CLICK.
     * It then sends the detailed click report with the playable flag and -999 as the last
     * argument.
     */
    public void reportEvent(AdConfig config, boolean playable, String specParam, int subType) {
        TaskScheduler.getInstance().cancel(startTime);
        AdInfo info = new AdInfo(adModel.getRawInfo());
        info.setClickX(config.clickX);
        info.setClickY(config.clickY);

        EventReporter.report(adModel, AdModel.CLICK, config.downX, config.downY, config.upX, config.upY,
                -999, -999, -999, -999, info, requestId, config.extra, null);

        AdItem model = adModel;
        Map<String, String> extraMap = new HashMap<>();
        if ((subType == 3 || subType == 4 || subType == 505
                    || subType == 503) && model != null && model.getMaterial() != null &&
                model.getMaterial().getMaterialType() == 1) {
            List<AdTextItem> textItems = model.getMaterial().getTextItems();
            if (textItems != null && textItems.size() > 0) {
                AdTextItem title = textItems.get(0);
                if (title != null) {
                    int limit = title.getLimit();
                    if (subType == 505 || subType == 503) {
                        if (limit >= 10) {
                            extraMap.put(StringDecoder2.decryptString(new byte[]{}, 148), String.valueOf(10));
                        }
                    } else if (limit > 0) {
                        extraMap.put(StringDecoder.decrypt(new byte[]{}, 42), String.valueOf(limit));
                    }
                }
            }
        }

        if (subType == 505) {
            extraMap.put(StringDecoder2.decryptString(new byte[]{}, 134), String.valueOf(0));
        } else if (subType == 503) {
            extraMap.put(StringDecoder.decrypt(new byte[]{}, 213), String.valueOf(1));
        }

        config.setResultCode(clickResult).setRequestId(requestId).setAdId(adId)
                .setEntry(1);
        DownloadReporter.reportClick(adModel, -1, config, String.valueOf(ResponseParserBase.sourceType), playable, specParam, -999);
    }

    /**
     * Reports completion when opened by a click (not autoOpen) after a completed or errored video.
     * Before the player exists or after it is released, the stored position is used.
     */
    private void openDetail(boolean autoOpen, int behaviorClickType) {
        String page = StringDecoder2.decryptString(new byte[]{}, 207);
        boolean isCompleted = !autoOpen && (paused || reportedCompleted);
        // The other page string is used only when the video completed without an error.
        if (reportedCompleted && !paused) {
            page = StringDecoder.decrypt(new byte[]{}, 14);
        }
        VideoSurfaceView videoView = this.videoView;
        int currentPosition = videoView == null ? (int) this.currentPosition : videoView.getCurrentPosition();
        PackageUtil.openAd(context, adModel, false, false, backUrlInfo, requestId, -1, 1, adPosition, isCompleted, page, currentPosition, autoOpen, behaviorClickType);
    }

    /**
     * Notifies onAdClose first. A non-user close reports codes 1 and 7; a user close reports -1,
     * 16 and a page string chosen like openDetail. Then pending exposure is cancelled, timers stop
     * and a hosting Activity is finished. Position is 0 when the player is gone.
     */
    public void closeView(boolean closeByUser) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        VideoSurfaceView videoView = this.videoView;
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!closeByUser) {
            DownloadReporter.reportAdClose(adModel, requestId, adId, 1, position, 7);
        } else {
            String page = StringDecoder.decrypt(new byte[]{}, 88);
            if (reportedCompleted && !paused) {
                page = StringDecoder2.decryptString(new byte[]{}, 159);
            }
            DownloadReporter.reportAdClose(adModel, requestId, adId, -1, position, 16, page, -1, null);
        }
        TaskScheduler.getInstance().cancel(startTime);
        releaseTimers();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Grants the reward if still pending and tells the media listener. It reports video
     * completion, using stored values when the player is gone, and sends VIDEO_FINISH once. Then
     * it stops timers and runs the end action.
     */
    public void onVideoFinished() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideViews();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        VideoSurfaceView videoView = this.videoView;
        int position = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int total = videoView == null ? (int) duration : videoView.getDuration();
        DownloadReporter.reportVideoComplete(adModel, position, total, 1, requestId, adId);
        if (!reportedCompleted) {
            reportedCompleted = true;
            EventReporter.report(adModel, AdModel.VIDEO_FINISH, requestId, null);
        }
        releaseTimers();
        handleEndAction(adModel);
    }

    /**
     * Builds a new AdDialog on each call and shows the requested tab unless that new dialog is
     * already showing; no-op without an ad.
     */
    private void showDialog(int style) {
        if (adModel == null) {
            return;
        }
        adDialog = new AdDialog(getContext(), adModel, requestId);
        if (dialogListener != null) {
            adDialog.setListener(dialogListener);
        }
        if (adDialog != null && !adDialog.isShowing()) {
            adDialog.showTab(style);
        }
    }

    /**
     * Routes AdDialog show and dismiss into the same pause and resume logic as the popup
     * listeners.
     */
    private AdDialog.Listener dialogListener = new AdDialog.Listener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

    /**
     * Playable-view callback; shows the end-card tip unless the view has closed.
     */
    @Override
    public void onEndCardShow() {
        showEndCardTip();
    }

    /**
     * Reports playable interaction (zeros when there is no playable view), then stops timers,
     * cancels pending exposure, destroys the bottom view and the container.
     */
    @Override
    public void destroy() {
        double interactX;
        double interactY;
        double interactTime;
        if (playableView != null) {
            interactX = playableView.getInteractX();
            interactY = playableView.getInteractY();
            interactTime = playableView.getInteractTime();
        } else {
            interactX = 0.0;
            interactY = 0.0;
            interactTime = 0.0;
        }
        DownloadReporter.reportInteraction(adModel, requestId, interactX, interactY, interactTime);
        releaseTimers();
        TaskScheduler.getInstance().cancel(startTime);
        templateController.destroyBottom();
        if (adContainer != null) {
            adContainer.destroy();
        }
    }

    /**
     * endCard false means a click opened the page, so the video pauses first. With a positive
     * endCardDelay the bottom view first shows the click view if the end card was shown or no
     * touch has happened, else the click text. After endCardDelay * 1000 ms it switches to the
     * click text: 3 becomes 3000 ms. Without a delay the click text shows at once. Exceptions are
     * logged.
     */
    private void showEndPage(boolean endCard, final int cmType) {
        try {
            endCardMode = endCard;
            if (!endCard) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            if (playableView != null) {
                playableView.show();
            }
            if (templateController != null) {
                if (endCardDelay > 0) {
                    if (endCardShown || !endCardReady) {
                        templateController.showClickView();
                    } else {
                        templateController.showClickText();
                    }
                    hideEndCard();
                    templateController.showBottomView();
                    templateController.setBottomProgress(cmType);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            templateController.showClickText();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    hideEndCard();
                    templateController.showBottomView();
                    templateController.setBottomProgress(cmType);
                    templateController.showClickText();
                }
            }
        } catch (Exception e) {
            String err = StringDecoder.decrypt(new byte[]{}, 159) + e.getMessage();
            LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 147), err);
        }
    }

    /**
     * Hides the end-card container when the template has one.
     */
    public void hideEndCard() {
        if (endCardContainer != null) {
            endCardContainer.setVisibility(2);
        }
    }

    /**
     * Must run before playback or clicks. adModel is dereferenced at its first line, so it must
     * not be null. The material settings (mute, cardEnabled, reward and timing values, playState)
     * are read before bindVirtualView because binding and playback start use them.
     */
    @Override
    public void loadAd(AdItem adModel, BackUrlInfo backUrlInfo, String requestId,
                       int adPosition, int adType, boolean mute) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.requestId = requestId;
        this.adId = adModel.getAdId();
        this.adPosition = adPosition;
        this.isDownloadAd = AdUtil.isDownloadAd(adModel);
        this.mute = mute;

        if (adModel != null) {
            if (adModel.getMaterial() != null && context != null) {
                // Video material (type 1) whose flag is not 1 gets a popup that plays the video
                // source; every other material gets the standard popup.
                if (adModel.getMaterial().getMaterialType() == 1 && adModel.getMaterial().getMaterialFlag() != 1) {
                    mainView = new VideoPopupView(context, adModel.getMaterial().getVideoSource());
                } else {
                    mainView = new StandardPopupView(context);
                }
                this.mute = adModel.getMaterial().isMuteDefault();
            }
            if (mainView != null) {
                mainView.setAd(adModel);
            }
        }

        // process swallows events until the new video reports ready.
        resetReady();

        AdMaterial2 materialInfo = adModel.getMaterial();
        if (materialInfo != null) {
            // Material values replace the field defaults: the reward time, near-end percent, stall
            // check interval, end-card delay, controls switch, playState and default mute.
            rewardCheckEnabled = PackageUtil.parseFlag(materialInfo.getTemplateType(), 3) == 1;
            this.percentThreshold = materialInfo.getPercentThreshold();
            this.progressInterval = materialInfo.getProgressInterval();
            materialInfo.refresh();
            this.rewardSeconds = materialInfo.getRewardSeconds();
            this.endCardDelay = materialInfo.getEndCardDelay();
            this.cardEnabled = materialInfo.isCardEnabled();
            this.playState = materialInfo.getPlayState();
            this.mute = materialInfo.isMuteDefault();
        }

        // The controller is bound before bindVirtualView, which hands it the template views and
        // uses its state.
        templateController.bindAdInfo(adModel, requestId, backUrlInfo, adPosition, adType);
        bindVirtualView(adModel, null, context);
        templateController.setBottomEnabled(isDownloadAd);
        templateController.setBottomSelected(isPortrait);
        templateController.setBottomShown(this.mute);
        if (videoView != null) {
            videoView.setMute(this.mute);
        }
        // Portrait: a URL clears touchActive and onAction reports a click with -999 coordinates
        // and click mode 6, plus onAdClick. Landscape: a URL marks the end card shown and reports
        // an event once per listener, using the reported flag. A touch always sets touchActive and
        // endCardReady.
        templateController.setBottomListener(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onUrl(String url) {
                if (isPortrait) {
                    touchActive = false;
                } else {
                    endCardShown = true;
                    if (!reported) {
                        DownloadReporter.reportEvent(RewardVideoAdView.this.adModel, StringDecoder2.decryptString(new byte[]{}, 224), requestId, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onTouchDown() {
                touchActive = true;
                endCardReady = true;
            }

            @Override
            public void onAction(int type, boolean playable, ClickArea clickArea) {
                if (!isPortrait) {
                    return;
                }
                AdConfig config = new AdConfig().setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999)
                        .setDistanceX(0.0).setDistanceY(0.0).setClickMode(6).setSourceType(1).setClickArea(clickArea);
                reportEvent(config, false, "", -1);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }

            @Override
            public void onLoaded() {

            }
        });
        templateController.bindBottomView();
    }

    /**
     * onAdClick fires before the Activity check, so the listener hears clicks even while the
     * Activity finishes. Click mode and subType are reset to -1, the dispatch result is kept in
     * clickResult, and the click is reported with templateId.
     */
    private void handleViewClick(AdInfo adInfo, AdConfig config, String extra, String templateId, ClickDispatcher.Callback callback) {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        config.setClickMode(-1).setSubType(-1).setRequestId(requestId).setAdId(adId)
                .setBackUrl(backUrlInfo).setEntry(1).setAdPosition(adPosition).setPlayable(false);
        adModel.markClicked();
        clickResult = ClickDispatcher.dispatch(context, adModel, config, callback);
        reportAdEvent(adInfo, config, extra, StringDecoder2.decryptString(new byte[]{}, 239), -1, templateId);
    }

    /**
     * Like handleViewClick but without onAdClick (callers fire it) and without keeping the
     * dispatch result. The config is flagged playable when actionType is 2, and subType passes
     * through to reportEvent.
     */
    private void handleViewClickInternal(AdConfig config, boolean playable, int subType, ClickDispatcher.Callback callback) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        boolean deep = config.actionType == 2;
        config.setRequestId(requestId).setAdId(adId).setBackUrl(backUrlInfo).setEntry(1)
                .setAdPosition(adPosition).setPlayable(deep);
        adModel.markClicked();
        ClickDispatcher.dispatch(context, adModel, config, callback);
        reportEvent(config, playable, "", subType);
    }

    /**
     * loadAd passes null params, so requestId is not overwritten there. All lookups are by name in
     * the template tree, and any missing or differently typed view is skipped. The container view
     * is added and this object is registered for events only when a VafContext exists, and only
     * then does setupLanding start the video.
     */
    private void bindVirtualView(AdItem adModel, AdParams params, Context context) {
        if (params != null) {
            requestId = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }

        View view = adContainer.getView();
        if (view instanceof IContainer) {
            ViewBase virtualViewBase = ((IContainer) view).getVirtualView();
            if (virtualViewBase != null) {
                endCardContainer = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 31));
                if (endCardContainer != null) {
                    endCardContainer.setVisibility(1);
                }
                templateController.bindViews(this, virtualViewBase);
                //视频播放View
                ViewBase videoViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 204));
                // Landing-info URLs are set first and the ad's own URLs after them. The player
                // autoplays, loops and starts with the current mute; controls hide when
                // cardEnabled is false.
                if (videoViewBase instanceof VideoSurfaceView) {
                    VideoSurfaceView videoView = (VideoSurfaceView) videoViewBase;
                    this.videoView = videoView;
                    videoView.setAutoPlay(true);
                    AdLandingInfo landingInfo = adModel.getLandingInfo();
                    if (landingInfo != null) {
                        videoView.setVideoUrl(landingInfo.getVideoUrl());
                        videoView.setCoverUrl(landingInfo.getCoverUrl());
                    }
                    videoView.setCoverUrl(adModel.getCoverUrl());
                    videoView.setVideoUrl(adModel.getVideoUrl());
                    if (!cardEnabled) {
                        videoView.setControlsVisible(false);
                    }
                    videoView.setLooping(true);
                    videoView.setMute(mute);
                }
                // The blur overlay is used only for ad type 4 and is hidden otherwise. When either
                // side URL is empty, both fall back to built-in asset names. Bitmaps are applied
                // only if both load, and the overlay is shown when muted.
                boolean hasBack = AdTypeUtil.getType(adModel) == 4;
                ViewBase imageViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 153));
                if (imageViewBase instanceof BlurImageView) {
                    blurImageView = (BlurImageView) imageViewBase;
                    if (hasBack) {
                        String leftUrl = blurImageView.getLeftUrl();
                        String rightUrl = blurImageView.getRightUrl();
                        if (com.vivo.advv.TextUtils.isEmpty(leftUrl) || com.vivo.advv.TextUtils.isEmpty(rightUrl)) {
                            leftUrl = StringDecoder.decrypt(new byte[]{}, 231);
                            rightUrl = StringDecoder.decrypt(new byte[]{}, 43);
                        }
                        Bitmap leftBitmap = AssetUtil.loadBitmap(context, leftUrl);
                        Bitmap rightBitmap = AssetUtil.loadBitmap(context, rightUrl);
                        if (leftBitmap != null && rightBitmap != null) {
                            blurImageView.setBitmaps(new Bitmap[]{leftBitmap, rightBitmap});
                        }
                        if (mute) {
                            blurImageView.show();
                        } else {
                            blurImageView.hide();
                        }
                    } else {
                        imageViewBase.setVisibility(2);
                    }
                }
                // These bind the cover, bottom labels, app info and rating views before the
                // controller refreshes its content.
                bindCoverViews(virtualViewBase, adModel, context);
                bindBottomViews(virtualViewBase);
                bindInfoViews(virtualViewBase, adModel);
                bindRatingViews(virtualViewBase, adModel, context);
                templateController.updateContent(context);
                //下载按钮
                ViewBase downloadViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 31));
                if (downloadViewBase instanceof DownloadButtonView) {
                    infoView = (DownloadButtonView) downloadViewBase;
                    infoView.bind(adModel);
                }
                templateController.bindDownloadButton();
                //页面互动view
                ViewBase playableViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 79));
                if (playableViewBase instanceof PlayableAdView) {
                    playableView = (PlayableAdView) playableViewBase;
                    templateId = playableView.getTemplateId();
                    playableView.setListener(this);
                    ViewBase interactionViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 48));
                    playableView.bind(this.adModel, interactionViewBase);
                }
            }

            if (adContainer != null) {
                VafContext vafContext = adContainer.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    this.addView(view);
                    setupLanding(adModel);
                }
            }
        }

    }

    /**
     * With a non-empty landing URL the player is set up again from the landing and ad URLs, then
     * given the callback, played and loaded. Without one it is only given the callback, played and
     * loaded. Either way nothing plays without a player. playState becomes 0 unless the ad type is
     * 9 and a landing URL exists.
     */
    private void setupLanding(AdItem adModel) {
        AdLandingInfo landingInfo = adModel.getLandingInfo();
        landingUrl = "";
        if (landingInfo != null) {
            landingUrl = landingInfo.getLandingUrl();
            VideoSurfaceView videoView = this.videoView;
            if (!TextUtils.isEmpty(landingUrl) && videoView != null) {
                videoView.setVideoUrl(landingInfo.getVideoUrl());
                videoView.setCoverUrl(landingInfo.getCoverUrl());
                videoView.setCoverUrl(adModel.getCoverUrl());
                videoView.setVideoUrl(adModel.getVideoUrl());
                videoView.setMute(mute);
                videoView.setCallback(videoCallback);
                videoView.play();
                videoView.load();
            }
        }
        if (videoView != null && TextUtils.isEmpty(landingUrl)) {
            videoView.setCallback(videoCallback);
            videoView.play();
            videoView.load();
        }
        if (adModel.getAdType() != 9 || TextUtils.isEmpty(landingUrl)) {
            playState = 0;
        }
    }

    /**
     * Player callback that drives the reward, countdown, reporting and end-of-video logic.
     */
    public VideoPlayCallback videoCallback = new VideoPlayCallback() {
        // Makes sure only one delayed markReady is posted near the end of the video, however many
        // progress ticks fall within the last 500 ms.
        public boolean progressPosted = false;
        public Runnable pRunnable = new Runnable() {
            @Override
            public void run() {
                markReady();
            }
        };

        // Marks the player started and notifies the media listener. With playState 0 it reports
        // onAdShow. A reward time of 0 grants the reward right away. Play start is reported on
        // each start and the PLAY_START event only once; playState 2 reports the reward show. Each
        // call starts a new progress timer.
        @Override
        public void onVideoStart() {
            if (videoView != null) {
                videoView.markStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (playState == 0 && rewardListener != null) {
                rewardListener.onAdShow();
            }
            if (!rewardVerified && rewardSeconds == 0) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideViews();
            }
            DownloadReporter.reportPlayStart(adModel, requestId, adId, String.valueOf(ResponseParserBase.sourceType));
            if (!startReported) {
                startReported = true;
                EventReporter.report(adModel, AdModel.PLAY_START, requestId, null);
            }
            if (playState == 2) {
                showRewardEndCard();
            }
            showTip();
            startProgressTimer();
        }

        // Only forwards the pause to the media listener; reward and countdown state are untouched.
        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        // Resume is reported to the media listener as play.
        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        // Completion goes through onVideoFinished, which ends the ad, even though the player is
        // set to loop.
        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        // Called with position and duration in milliseconds. Within the last 500 ms, process stops
        // acting on events and is re-enabled once, 500 ms later. The stall check, reward grant and
        // near-end check follow.
        @Override
        public void onVideoProgress(long cur, long max) {
            currentPosition = cur;
            duration = max;

            long gap = max - cur;
            if (gap <= 500L) {
                resetReady();
                if (!progressPosted) {
                    progressPosted = true;
                    postDelayed(pRunnable, 500L);
                }
            }
            // Example with interval 5: at the 5th tick cur is 12000 and checkPosition is 11500.
            // The gap of 500 is under 1000, so playback counts as stalled: error 40221 is sent,
            // the player is released and the end action runs. Otherwise checkPosition becomes
            // 12000.
            tickCount++;
            if (progressInterval > 0 && tickCount % progressInterval == 0) {
                // position has not moved since the last check: treat playback as stalled
                if (Math.abs(checkPosition - cur) < 1000L) {
                    releaseTimers();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221,
                                StringDecoder2.decryptString(new byte[]{}, 209)));
                    }
                    if (videoView != null) {
                        videoView.release();
                    }
                    handleEndAction(adModel);
                    return;
                }
                checkPosition = cur;
            }

            // Reward when whole seconds played reach rewardSeconds: 30000 ms with 30 grants, 29999
            // ms does not. Until then the countdown shows remainSeconds minus seconds played, for
            // example 30 - 12 = 18.
            if (!rewardVerified) {
                if (cur / 1000L >= rewardSeconds){
                    rewardVerified = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    hideViews();
                }
                if (!rewardVerified) {
                    updateCountdown(remainSeconds, cur / 1000L);
                }
            }

            // Near-end test: with max 60000 and threshold 80, it fires once cur + 1000 > 48000, so
            // cur > 47000. If max is 0 the float division gives Infinity and it fires at once. It
            // then hides or shows the countdown views depending on the reward.
            if (!almostDone) {
                if ((float) (cur + 1000L) / max > percentThreshold / 100.0F) {
                    almostDone = true;
                    if (rewardVerified) {
                        hideViews();
                    } else {
                        showViews();
                    }
                }
            }
        }

        // Sets remainSeconds from the now-known duration, shows the full countdown and lets
        // process act on events.
        @Override
        public void onVideoReady() {
            updateRemainSeconds();
            updateCountdown(remainSeconds, 0L);
            markReady();
        }


        // The played time comes from the player and is 0 if it is already gone; it is reported
        // once along with the landing URL.
        @Override
        public void onVideoStop() {
            if (!finishedByAd) {
                finishedByAd = true;
                VideoSurfaceView videoView = RewardVideoAdView.this.videoView;
                long posit = videoView == null ? 0L : videoView.getPlayedTime();
                DownloadReporter.reportPlayTime(adModel, requestId, adId, String.valueOf(ResponseParserBase.sourceType), posit, landingUrl);
            }
        }

        // Sets almostDone and paused, so onResumeVideo will not restart playback, and lets process
        // act on events. It hides the countdown views and maps the raw code for the media
        // listener. The last position is saved, and a resume is requested only when the network is
        // down.
        @Override
        public void onVideoError(int code, int misc, String message) {
            almostDone = true;
            paused = true;
            markReady();
            hideViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorCodeMapper.parseRawCode(code), message));
            }
            if (videoView != null) {
                pausePosition = videoView.getLastPosition();
            }
            if (!NetUtil.isConnected(getContext())) {
                needResume = true;
            }
            DownloadReporter.reportVideoError(adModel, 1, requestId, adId);
        }

        // Non-zero buffering plays at once when the window has focus; otherwise the play is
        // deferred to onWindowFocusChanged through needResume.
        @Override
        public void onBufferChanged(int percent) {
            if (videoView != null && percent != 0) {
                if (windowFocused) {
                    videoView.play();
                } else {
                    needResume = true;
                }
            }
        }

    };

    /**
     * Finds the title and cover views inside the named cover group. The title falls back to empty.
     * With no cached icon bitmap and a non-empty brand name, the brand is put before the title,
     * cut to 4 characters if ASCII or 8 otherwise: "ExampleBrand" becomes "Exam" + title. The same
     * title and bitmap go to the controller.
     */
    private void bindCoverViews(ViewBase virtualViewBase, AdItem adModel, Context context) {
        String title;

        //封面
        ViewBase coverViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 239));
        if (coverViewBase != null) {
            ViewBase titleViewBase = coverViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 38));
            if (titleViewBase instanceof NativeText) {
                titleText = (NativeText) titleViewBase;
            }
            ViewBase coverImgViewBase = coverViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 250));
            if (coverImgViewBase instanceof NativeImage) {
                coverImage = (NativeImage) coverImgViewBase;
            }
        }
        String adName = adModel.getBrandName();
        title = adModel.getTitle();
        if (title == null) {
            title = "";
        }

        Bitmap coverBitmap = DiskCache.getInstance().getBitmap(adModel.getIconUrl());
        if (coverBitmap == null && !TextUtils.isEmpty(adName)) {
            if (SystemUtil.isAscii(adName)) {
                if (adName.length() > 4) {
                    adName = adName.substring(0, 4);
                }
            } else {
                if (adName.length() > 8) {
                    adName = adName.substring(0, 8);
                }
            }
            title = adName + title;
        }
        setCoverAndTitle(title, coverBitmap);

        // The icon view is kept for the icon action in process. An icon with no source gets a
        // bundled default drawable.
        ViewBase iconViewBase = coverViewBase == null ? null : coverViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 199));
        if (iconViewBase instanceof NativeImage) {
            iconImage = ((NativeImage) iconViewBase);
            NativeImage imageViewBase = (NativeImage) iconViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(imageViewBase.getSrc())) {
                imageViewBase.setImageDrawable(AssetUtil.loadDrawable(context, StringDecoder.decrypt(new byte[]{}, 116)), true);
            }
        }
        templateController.setCover(title, coverBitmap);
    }

    /**
     * A missing bitmap hides the cover image instead of leaving it blank. An empty title leaves
     * the template text unchanged.
     */
    public void setCoverAndTitle(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Template views bound by bindCoverViews and bindBottomViews. They stay null when the template
     * lacks them, and every user checks for null.
     */
    private NativeText titleText;
    private NativeImage coverImage;
    private NativeImage iconImage;
    private NativeText labelText;



    private NativeLine dividerLine;
    private NativeText countdownText;

    /**
     * The label, divider and countdown all start hidden. The label gets a default text only when
     * the template left it empty.
     */
    private void bindBottomViews(ViewBase virtualViewBase) {

        //标签
        ViewBase tipViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 49));
        if (tipViewBase instanceof NativeText) {
            tipViewBase.setVisibility(2);
            labelText = (NativeText) tipViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(labelText.getText())) {
                labelText.setText(StringDecoder.decrypt(new byte[]{}, 93));
            }
        }
        //分割线
        ViewBase linViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 255));
        if (linViewBase instanceof NativeLine) {
            linViewBase.setVisibility(2);
            dividerLine = (NativeLine) linViewBase;
        }

        //倒计时
        ViewBase timeViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 9));
        if (timeViewBase instanceof NativeText) {
            timeViewBase.setVisibility(2);
            countdownText = (NativeText) timeViewBase;
        }
    }

    /**
     * Negative input is ignored. The countdown is made visible and shows prefix + (total - used) +
     * suffix: total 30 and used 12 give 18.
     */
    public void updateCountdown(long total, long used) {
        if (total < 0 || used < 0) {
            return;
        }
        NativeText countdownView = this.countdownText;
        if (countdownView == null) {
            return;
        }
        if (countdownView.getVisibility() != 1) {
            countdownView.setVisibility(1);
        }
        String txt = StringDecoder.decrypt(new byte[]{}, 227) + (total - used) + StringDecoder.decrypt(new byte[]{}, 42);
        countdownView.setText(txt);
    }

    /**
     * Without app info all five rating views are hidden. Otherwise the score is clamped to 4..5:
     * 3.2 becomes 4, 4.6 stays 4.6 and 6 becomes 5. It drives the progress view and fills the mark
     * text only when empty.
     */
    private void bindRatingViews(ViewBase virtualViewBase, AdItem adModel, Context context) {

        AdAppInfo appInfo = adModel.getAppInfo();
        ViewBase pViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 247));
        ViewBase markViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 252));
        ViewBase titleViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 196));
        ViewBase timeViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 86));
        ViewBase iViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 243));
        if (appInfo == null) {
            if (pViewBase != null) {
                pViewBase.setVisibility(2);
            }
            if (markViewBase != null) {
                markViewBase.setVisibility(2);
            }
            if (titleViewBase != null) {
                titleViewBase.setVisibility(2);
            }
            if (timeViewBase != null) {
                timeViewBase.setVisibility(2);
            }
            if (iViewBase != null) {
                iViewBase.setVisibility(2);
            }
            return;
        }
        float score = 5;
        if (appInfo != null) {
            float rawScore = appInfo.getScore();
            score = rawScore < 4 ? 4 : rawScore;
            score = score > 5 ? 5 : score;
        } else {
            score = 4;
        }

        if (pViewBase instanceof ProgressView) {
            ProgressView progressView = (ProgressView) pViewBase;
            progressView.setScore(score);
        }
        if (markViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) markViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(String.valueOf(score));
            }
        }
        if (timeViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) timeViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                // The download count is shown with a fixed suffix, only when the template text is
                // empty and a count exists.
                String count = appInfo.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(count)) {
                    textViewBase.setText(count + StringDecoder2.decryptString(new byte[]{}, 54));
                }
            }
        }
        if (iViewBase instanceof NativeImage) {
            NativeImage static_imagedViewBase = (NativeImage) iViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(static_imagedViewBase.getSrc())) {
                static_imagedViewBase.setImageDrawable(AssetUtil.loadDrawable(context, StringDecoder2.decryptString(new byte[]{}, 130)), true);
            }
        }
    }

    /**
     * When AdInfoUtil says the app details should not show, all six detail views are hidden.
     * Otherwise each empty text is filled from the app info and the template's own text is kept.
     * The size uses integer division by 1024: 20480 shows as 20 plus a suffix.
     */
    private void bindInfoViews(ViewBase virtualViewBase, AdItem adModel) {

        //引导信息
        ViewBase developViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 45));
        ViewBase versionViewBase = virtualViewBase.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 186));
        ViewBase sizeViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 79));
        ViewBase permViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 64));
        ViewBase funcViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 172));
        ViewBase privViewBase = virtualViewBase.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 127));
        if (!AdInfoUtil.shouldShowFiveElements(adModel)) {
            if (developViewBase != null) {
                developViewBase.setVisibility(2);
            }
            if (versionViewBase != null) {
                versionViewBase.setVisibility(2);
            }
            if (sizeViewBase != null) {
                sizeViewBase.setVisibility(2);
            }
            if (permViewBase != null) {
                permViewBase.setVisibility(2);
            }
            if (funcViewBase != null) {
                funcViewBase.setVisibility(2);
            }
            if (privViewBase != null) {
                privViewBase.setVisibility(2);
            }
            return;
        }

        AdAppInfo appInfo = adModel.getAppInfo();
        if (developViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) developViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(appInfo.getDeveloper());
            }
        }
        if (versionViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) versionViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(StringDecoder.decrypt(new byte[]{}, 219) + appInfo.getVersion());
            }
        }
        if (sizeViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) sizeViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(appInfo.getSize() / 1024L + StringDecoder2.decryptString(new byte[]{}, 44));
            }
        }
        if (permViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) permViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(StringDecoder2.decryptString(new byte[]{}, 117));
            }
        }
        if (funcViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) funcViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(StringDecoder2.decryptString(new byte[]{}, 60));
            }
        }

        if (privViewBase instanceof NativeText) {
            NativeText textViewBase = (NativeText) privViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textViewBase.getText())) {
                textViewBase.setText(appInfo.getPrivacyUrl());
            }
        }
    }

    /**
     * Button clicks from the template dispatch with raw and view coordinates and ClickArea.BUTTON.
     */
    @Override
    public void onViewClick(ViewBase view, boolean isCloseClick, String extra, int rx, int ry, int x, int y) {
        AdConfig config = new AdConfig();
        config.setDownX(rx).setDownY(ry).setUpX(x).setUpY(y).setClickArea(ClickArea.BUTTON);
        handleViewClick(null, config, extra, templateId, adActionListener);
    }

    /**
     * Slides are treated as plain clicks in the VIEW area; interact and distance are not used.
     */
    @Override
    public void onSlideClick(ViewBase view, boolean isCloseClick, String extra, int interact, double distance, int rx, int ry, int x, int y) {
        AdConfig config = new AdConfig();
        config.setDownX(rx).setDownY(ry).setUpX(x).setUpY(y).setClickArea(ClickArea.VIEW);
        handleViewClick(null, config, extra, templateId, adActionListener);
    }

    /**
     * No coordinates are known here, so -999 is sent in all four slots and a description of the
     * clicked view goes as the extra parameter.
     */
    @Override
    public void onInfoClick(ViewBase view, AdInfo adInfo, boolean outer) {
        String info = ViewDescriber.describe(view);
        AdConfig config = new AdConfig();
        config.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setClickArea(ClickArea.VIEW);
        handleViewClick(adInfo, config, info, templateId, adActionListener);
    }

    @Override
    public void onViewReady() {

    }
}
