/*
 * Plays a reward video ad. ZkViewSDK builds the ad body as a template view, and a VideoControlView
 * overlay on top handles mute, close and progress. loadAd must run first: it stores the ad and
 * placement values, builds the template and the overlay, and wires the click, retain-dialog and
 * overlay callbacks. A one-second timer counts played seconds toward the reward. It starts when
 * the template reports a successful load and restarts on resume2. Exposure is reported from a
 * pre-draw listener the first time the view is shown. Clicks from the template, the overlay and
 * the retain dialog each register the landing broadcast listener, dispatch the click through
 * AdClickUtil and report it.
 */
package com.vivo.mobilead.unified.base.view.reward;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDeepLink;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ClickSource;
import com.vivo.mobilead.model.report.MonitorEvent;
import com.vivo.mobilead.nnative.NativeShowTracker;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ControlViewCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.ViewClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.ExposureChecker;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.ViewUtil;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields below are shared by the progress timer, the template callbacks, the overlay callbacks
 * and the retain dialog listener, all of which read or change them.
 */
public class RewardVideoView extends AdVideoView {
    private AdItem adModel;
    private View fullView;
    private VideoControlView controlView;
    private String positionId;
    private int adPosition;
    private int sourceType;
    private BackUrlInfo backUrlInfo;
    /**
     * Current mute choice. pause2 forces the template to mute, so resume2 reapplies this value
     * each time.
     */
    private boolean muted;
    /**
     * Set only when the template fails to load, so a later close tap finishes at once instead of
     * showing the retain dialog.
     */
    private boolean retainClicked;
    /**
     * Makes onRewardVerify fire once, whether the reward is reached by the timer or by a
     * retain-dialog click.
     */
    private boolean rewardGranted;
    /**
     * Set by the overlay's pause button. While it is true, resume2 does nothing, so lifecycle
     * resumes do not restart playback the user stopped.
     */
    private boolean paused;
    /**
     * Counts timer ticks since the last successful template load. It is never reset, so it is not
     * read from the video's own position.
     */
    private int playedSeconds;
    /**
     * Close delay from the material; once playedSeconds reaches it, the control bar is shown.
     */
    private int maxSeconds;
    /**
     * Reward length from the material; the reward is granted on the tick where playedSeconds
     * reaches it.
     */
    private int totalSeconds;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;
    /**
     * Main-looper handler for the progress timer. stopTimer sets it to null, after which every
     * handler use is skipped by its null check.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Key of the delayed exposure check. It stays 0 when viewability checking is not used, and is
     * passed to ExposureChecker on click and on release.
     */
    private long lastActionTime = 0;
    /**
     * Limits onAdShow and reportShow to the first pre-draw in which the view is shown.
     */
    private boolean exposed;

    public RewardVideoView(Context context) {
        this(context, null);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initView();
    }

    /**
     * Left empty; all setup happens in loadAd, which callers must invoke after construction.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exposure reporting is driven by this pre-draw listener, so it is tied to window
        // attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed on detach so a re-drawn detached view cannot fire exposure callbacks.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Always returns true, so the draw is never cancelled. It only waits for the first frame where
     * isShown() is true, meaning this view and its ancestors are visible.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!exposed && isShown()) {
                exposed = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                reportShow();
            }
            return true;
        }
    };

    /**
     * Stores the placement values before the null check so later callbacks still see them.
     * isBoxing seeds the mute state and is overridden by the material's mute flag when material
     * exists, so the overlay and template both end up with the material value.
     */
    @Override
    public void loadAd(AdItem adModel, BackUrlInfo backUrlInfo, String positionId, int adPosition, int sourceType, boolean isBoxing) {
        this.adModel = adModel;
        this.positionId = positionId;
        this.sourceType = sourceType;
        this.backUrlInfo = backUrlInfo;
        this.adPosition = adPosition;
        this.muted = isBoxing;
        if (adModel == null) {
            return;
        }
        if (adModel.getTemplateInfo() != null && !TextUtils.isEmpty(adModel.getTemplateInfo().getUrl())) {
            System.currentTimeMillis();
            // The template view is built only when mContext is an Activity; otherwise fullView
            // stays null and the error branch below runs.
            if (mContext instanceof Activity) {
                fullView = ZkViewSDK.getInstance().loadFullView((Activity) mContext, mContext.getApplicationContext(), DiskCache.getInstance().getPath(adModel.getTemplateInfo().getUrl()), true, null, 0, null, viewCallback);
            }
            if (fullView != null) {
                addView(fullView);
            } else {
                // Error 402129 goes to the media listener when a template URL exists but no
                // template view was produced.
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129, StringDecoder2.decode(new byte[]{}, 251)));
                }
            }
        }
        if (adModel.getMaterial() != null) {
            AdMaterial2 material = adModel.getMaterial();
            // Example: closeDelay 5 and rewardSeconds 15 show the control bar from the fifth tick
            // and grant the reward on the fifteenth.
            maxSeconds = material.getCloseDelay();
            totalSeconds = material.getRewardSeconds();
            // Flag 2 of the click area only decides the boolean passed to bindClick; both branches
            // use the same click callback.
            if (1 == PackageUtil.parseFlag(material.getClickArea(), 2)) {
                bindClick(adModel, true, clickCallback);
            } else {
                bindClick(adModel, false, clickCallback);
            }
            // The material's mute flag replaces the caller's value for everything after this
            // point.
            isBoxing = material.isMute();
            muted = isBoxing;
        }
        // The overlay fills the whole view and is added after the template, so it is drawn on top
        // of it.
        controlView = new VideoControlView(mContext);
        controlView.initMuteView(mContext, 0); controlView.initCloseView(mContext);
        controlView.setLandscape(false);
        controlView.setMuteUi(isBoxing);
        RelativeLayout.LayoutParams paramsControl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(controlView, paramsControl);
        controlView.bindAd(adModel, controlCallback);
        controlView.initActionView(positionId);
        controlView.updateCloseText(StringDecoder2.decode(new byte[]{}, 247));

        if (AdStyleUtil.isSpecialStyle(adModel)) {
            controlView.showAdInfo(positionId);
        }
        // With no close delay, the overlay gets the same setClickRewardWatch(true) state that the
        // timer applies once the reward is granted.
        if (maxSeconds == 0) {
            controlView.setClickRewardWatch(true);
        }
        if (fullView != null) {
            ZkViewSDK.getInstance().setVideoMute(fullView, isBoxing);
        }
        // Both listeners are attached to controlView, which must already exist, so they come last.
        initRetainClickListener();
        initRetainShowListener();
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Sets the value directly, unlike the toggle in onMuteClick. It is also the value resume2
     * restores.
     */
    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(fullView, mute);
    }

    // Ticks once per second while the video plays
    private SafeRunnable progressRunnable = new SafeRunnable() {
        // Each tick increments playedSeconds, then grants the reward, keeps the rewarded state, or
        // updates the bar, and reposts itself. Example: max 5, total 15 shows the bar at tick 5
        // but keeps ticking until tick 15, when the reward is granted and the timer stops.
        @Override
        public void safelyRun() {
            playedSeconds++;
            // Only one tick can enter here, because rewardGranted flips and later ticks take the
            // middle branch.
            if (playedSeconds >= totalSeconds && !rewardGranted) {
                rewardGranted = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                controlView.setClickRewardWatch(true);
            } else if (rewardGranted) {
                controlView.setClickRewardWatch(true);
            } else {
                controlView.updateControlBar(totalSeconds, playedSeconds);
            }
            // Reaching maxSeconds with the reward already granted calls stopTimer, which nulls the
            // handler, so the repost below is skipped and ticking ends.
            if (playedSeconds >= maxSeconds) {
                controlView.showControlBar();
                if (rewardGranted) stopTimer();
            }
            // The handler may have been nulled by stopTimer on this same tick.
            if (handler != null) {
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    /**
     * Receives template events. Only load success, load failure and ad click do any work.
     */
    private final ZkViewSDK.ActionCallBack viewCallback = new ZkViewSDK.ActionCallBack() {
        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            // Resets the bar to zero played seconds and starts the timer. Clearing the queue first
            // keeps a single tick chain running.
            controlView.updateControlBar(totalSeconds, 0);

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressRunnable, 1000);
            }
            AdItem adModel = RewardVideoView.this.adModel;
            // The template id, not the placement id, is sent as the position id in the load
            // report.
            String positionId = RewardVideoView.this.adModel.getTemplateId();
            DownloadReporter.reportTemplateLoad(adModel, StringDecoder.decode(new byte[]{28}, 37), positionId, StringDecoder2.decode(new byte[]{}, 43), 1, 0);
        }

        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            // A failed load never starts the timer, so the control bar is shown at once.
            // retainClicked lets a close tap finish without the dialog.
            retainClicked = true;
            controlView.showControlBar();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecoder2.decode(new byte[]{}, 111)));
            }
            AdItem adModel = RewardVideoView.this.adModel;
            String positionId = RewardVideoView.this.adModel.getTemplateId();
            DownloadReporter.reportTemplateLoad(adModel, StringDecoder.decode(new byte[]{-122}, 191), positionId, StringDecoder.decode(new byte[]{120}, 74), 0, 402135);
        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {}

        @Override
        public void doAction(Map map, String s, ZkViewSDK.Event event, String s1, int i, Map map1) {}

        // Template clicks are reported as non-manual, with scene 6, type 1 and raw coordinates of
        // -999. Any exception is caught here so it does not reach the template SDK.
        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.Event event, int i, String s1, int i1, Map map1) {
            try {
                // Registered before dispatch so landing-page broadcasts for this ad reach
                // landingListener.
                BroadcastDispatcher.register(adModel, landingListener);
                AdConfig clickConfig = new AdConfig()
                        .setPosId(positionId)
                        .setAdId(adModel.getAdId())
                        .setBackUrl(backUrlInfo)
                        .setSourceType(sourceType)
                        .setAdPosition(adPosition)
                        .setManualClick(false);

                adModel.markClicked();
                // The jump result returned by dispatchClick is written into the config before
                // handleClick reports it.
                int currentClickAreaType = AdClickUtil.dispatchClick(getContext(), adModel, clickConfig);
                clickConfig
                        .setJumpResult(currentClickAreaType)
                        .setClickScene(6)
                        .setClickType(1)
                        .setRawDownX(-999)
                        .setRawDownY(-999)
                        .setRawUpX(-999)
                        .setRawUpY(-999)
                        .setClickSource(ClickSource.VIEW);

                handleClick(clickConfig);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.Event event, int i, Map map1) {}

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {}

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1) {}

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {}

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {}

        @Override
        public void preLoadInfo(Map map, Map map1) {}
    };


    /**
     * Sends the expose-start report at once. Exposure is then reported immediately when material
     * is missing or its viewability type is 0; otherwise the same reports are handed to
     * ExposureChecker as a runnable tied to this view.
     */
    private void reportShow() {
        AdMaterial2 material = adModel.getMaterial();
        DownloadReporter.reportExposeStart(adModel, controlView.getIconStatus(), positionId, adModel.getAdId(), String.valueOf(ResponseParserBase.ReportType.DEFAULT), sourceType, -999, StringDecoder2.decode(new byte[]{}, 211), -1, getVisibility());

        if (material == null || material.getViewabilityType() == 0) {
            DownloadReporter.reportExpose(adModel, controlView.getIconStatus(), positionId, adModel.getAdId(), String.valueOf(ResponseParserBase.ReportType.DEFAULT), sourceType, -999, null, -1, StringDecoder.decode(new byte[]{-89}, 147), -1, getVisibility());
            // The first four entries of the location array are passed as the coordinates in the
            // monitor show report.
            int[] location = ViewUtil.getLocation(this);
            MonitorUtil.reportShow(adModel, MonitorEvent.SHOW, location[0], location[1], location[2], location[3], positionId, null);
        } else {
            // This timestamp ties the view tag, the ad, the overlay and the checker together. The
            // same value is later given to ExposureChecker.onClick and release.
            lastActionTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(lastActionTime));
            adModel.setDspLongKey(lastActionTime);
            controlView.setDSPLongKey(lastActionTime);
            ExposureChecker.getInstance().startCheck(this, material, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    DownloadReporter.reportExpose(adModel, controlView.getIconStatus(), positionId, adModel.getAdId(), String.valueOf(ResponseParserBase.ReportType.DEFAULT), sourceType, -999, null, -1, StringDecoder.decode(new byte[]{113}, 69), -1, getVisibility());
                    int[] location = ViewUtil.getLocation(RewardVideoView.this);
                    MonitorUtil.reportShow(adModel, MonitorEvent.SHOW, location[0], location[1], location[2], location[3], positionId, null);
                }
            }, adModel);
        }
        // Runs in both branches, whether exposure was reported now or deferred.
        NativeShowTracker.onShow();
    }

    /**
     * Pauses the template, forces it to mute and clears all pending ticks, so played seconds stop
     * counting while paused.
     */
    @Override
    public void pause2() {
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After the pause button this does nothing. Otherwise it resumes, restores the stored mute
     * choice and restarts the timer from a clean queue, so repeated resumes never stack timers.
     */
    @Override
    public void resume2() {
        if (!paused) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    }

    // Stops the progress timer for good
    private void stopTimer() {
        // Nulling the handler is what makes the stop permanent: later resume2 and onLoadSuccess
        // calls see null and post nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Handles the retain dialog's actions. Codes 503 and 505 are treated as a click that also
     * grants the reward if it is not yet granted, 504 closes the ad, and other codes are ignored.
     */
    private void initRetainClickListener() {
        if (controlView != null) {
            controlView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onRetainClick(AdConfig config, int drawCode) {
                    switch (drawCode) {
                        case 503:
                        case 505:
                            //统一广播管理中增加广播回调
                            BroadcastDispatcher.register(adModel, landingListener);
                            // Extra report parameters. The code decides which key is added and
                            // whether the click counts as manual (503) or not (505).
                            Map<String, String> p = new HashMap<>();
                            p.put(StringDecoder2.decode(new byte[]{}, 32), String.valueOf(10));
                            if (drawCode == 505) {
                                p.put(StringDecoder2.decode(new byte[]{}, 96), String.valueOf(0));
                                config.setManualClick(false);
                            } else {
                                p.put(StringDecoder2.decode(new byte[]{}, 14), String.valueOf(1));
                                config.setManualClick(true);
                            }

                            config.setPosId(positionId)
                                    .setAdId(adModel.getAdId())
                                    .setBackUrl(backUrlInfo)
                                    .setSourceType(sourceType)
                                    .setAdPosition(adPosition);
                            adModel.markClicked();
                            int currentClickAreaType = AdClickUtil.dispatchClick(getContext(), adModel, config);
                            // A retain click grants the reward even before totalSeconds is
                            // reached, so a later close finishes without the dialog.
                            if (!rewardGranted) {
                                rewardGranted = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                controlView.setClickRewardWatch(true);
                            }
                            MonitorUtil.reportClick(adModel, MonitorEvent.CLICK, 0, 0, config.upX, config.upY, -999, -999, -999, -999, positionId, config.clickInfo, null);

                            // Classifies the click for the retain report. It is 3 when isRpkAd or
                            // isMiniProgramAd is true, or for an installed app with deep link
                            // status 1. It is 4 for an appointment ad whose package is missing, 1
                            // for an app that is not installed, 2 for other installed cases, and
                            // -1 when there is no app info.
                            int clickActionType = -1;
                            if (adModel.isRpkAd() || adModel.isMiniProgramAd()) {
                                clickActionType = 3;
                            } else {
                                AdAppInfo appInfo = adModel.getAppInfo();
                                if (appInfo != null) {
                                    if (adModel.isAppointmentAd()) {
                                        if (!PackageUtil.isInstalled(getContext(), appInfo.getAppointmentPackage())) {
                                            clickActionType = 4;
                                        } else {
                                            clickActionType = 2;
                                        }
                                    } else {
                                        if (!PackageUtil.isInstalled(getContext(), appInfo.getPackageName())) {
                                            clickActionType = 1;
                                        } else {
                                            AdDeepLink deepLinkBean = adModel.getDeepLink();
                                            if (deepLinkBean != null && 1 == deepLinkBean.getStatus()) {
                                                clickActionType = 3;
                                            } else {
                                                clickActionType = 2;
                                            }
                                        }
                                    }
                                }
                            }
                            // Retain clicks carry no touch position, so the ratios are zeroed.
                            // Scene 4 separates them from overlay (5) and template (6) clicks.
                            config.setRatioX(0.0).setRatioY(0.0).setClickType(1).setJumpResult(currentClickAreaType).setClickScene(4);
                            DownloadReporter.reportRetainClick(adModel, clickActionType, config,
                                    String.valueOf(ResponseParserBase.ReportType.DEFAULT), false, "", -999, p);

                            break;
                        case 504:
                            finishActivity(drawCode);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Calls onAdClose, finishes the hosting Activity if there is one, sends the close report and
     * releases the exposure check. Code 504 from the retain dialog takes the first report branch;
     * every other caller passes 0.
     */
    private void finishActivity(int drawCode) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (drawCode == 504) {
            DownloadReporter.reportClose(adModel, positionId, adModel.getAdId(), 1, 0, 7);
        } else {
            DownloadReporter.reportClose(adModel, positionId, adModel.getAdId(), 5, 0, 6);
        }
        ExposureChecker.getInstance().release(lastActionTime);
    }

    /**
     * Shared reporting for overlay and template clicks; the retain path reports on its own. It
     * tells ExposureChecker about the click by lastActionTime, fills in the ids, then sends the
     * click report and the monitor click with the config's down and up coordinates.
     */
    private void handleClick(AdConfig config) {
        ExposureChecker.getInstance().onClick(lastActionTime);
        config.setPosId(positionId).setAdId(adModel.getAdId()).setSourceType(sourceType);
        DownloadReporter.reportClick(adModel, controlView.getIconStatus(), config, String.valueOf(ResponseParserBase.ReportType.DEFAULT));
        MonitorUtil.reportClick(adModel, MonitorEvent.CLICK, config.downX, config.downY, config.upX, config.upY, -999, -999, -999, -999, positionId, config.clickInfo, null);
    }

    /**
     * Reports each showing of the retain dialog; skipped when the ad or its material is missing.
     */
    private void initRetainShowListener() {
        if (controlView != null) {
            controlView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adModel != null && adModel.getMaterial() != null) {
                        DownloadReporter.reportRetainShow(1, adModel.getMaterial().getRetainStyle(), adModel, positionId, adModel.getAdId(), String.valueOf(ResponseParserBase.ReportType.DEFAULT), 1);
                    }
                }
            });
        }
    }

    /**
     * Forwards landing-page broadcasts to BroadcastDispatcher only while the context is an
     * Activity.
     */
    private BroadcastListener landingListener = new BroadcastListener() {
        @Override
        public void onMessage(BroadcastMessage msg) {
            Context context = getContext();
            if (context instanceof Activity) {
                BroadcastDispatcher.dispatch(msg, adModel, (Activity) context);
            }
        }
    };

    private ControlViewCallback controlCallback = new ControlViewCallback() {
        @Override
        public void onPauseClick() {
            // paused keeps lifecycle calls to resume2 from restarting playback until onPlayClick
            // clears it.
            paused = true;
            pause2();
        }

        @Override
        public void onResumePlay() {
            // Goes through resume2 and so still honours the paused flag, unlike onPlayClick.
            resume2();
        }

        @Override
        public void onMuteClick() {
            // Toggles the stored choice so later resumes restore the same mute state.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }

        @Override
        public void onPlayClick() {
            paused = false;
            resume2();
        }

        @Override
        public void onCloseClick() {
            // Closing finishes directly after a template load failure or once the reward is
            // granted. Otherwise the retain dialog is shown, and its 504 action finishes instead.
            if (retainClicked) {
                finishActivity(0);
            } else if (rewardGranted) {
                finishActivity(0);
            } else {
                controlView.showDialog();
            }
        }

        @Override
        public void onClose() {
            finishActivity(0);
        }

        @Override
        public void onAdClick(AdConfig config) {
        }

        @Override
        public void onButtonClick(AdConfig config) {
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Tears the view down: releases the exposure check, removes the pre-draw listener, releases
     * the template, unregisters broadcasts for the ad and stops the timer permanently.
     */
    @Override
    public void release2() {
        ExposureChecker.getInstance().release(lastActionTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(fullView);
        BroadcastDispatcher.unregister(adModel);
        stopTimer();
    }


    @Override
    public void updateRetainText() {
        if (getContext() != null && controlView != null) {
            // The close text depends on whether the reward has been granted.
            String rightText = rewardGranted ? StringDecoder2.decode(new byte[]{}, 16) : StringDecoder2.decode(new byte[]{}, 141);
            controlView.updateCloseText(rightText);
        }
    }

    /**
     * Bound to the ad view in loadAd. It marks the click manual and not automatic, with type 2 and
     * scene 5, then dispatches it, records the jump result, reports through handleClick and calls
     * onAdClick.
     */
    private final ViewClickListener clickCallback = new ViewClickListener() {
        @Override
        public void onClick(View v, AdConfig config) {
            BroadcastDispatcher.register(adModel, landingListener);
            config.setAutoClick(false).setManualClick(true)
                    .setPosId(positionId)
                    .setAdId(adModel.getAdId())
                    .setBackUrl(backUrlInfo)
                    .setSourceType(sourceType)
                    .setClickType(2).setClickScene(5)
                    .setAdPosition(adPosition);
            adModel.markClicked();
            int currentClickAreaType = AdClickUtil.dispatchClick(getContext(), adModel, config);
            config.setJumpResult(currentClickAreaType);
            handleClick(config);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }

        }
    };
}
