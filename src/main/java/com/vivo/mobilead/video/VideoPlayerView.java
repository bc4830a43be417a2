/*
 * Shows an ad's cover image in a CoverView and advances a simulated playback position with a
 * one-second timer. bindAd loads the first image URL; on success it reports prepared and starts
 * playback and the timer, which each second posts onProgress to the main thread and adds 1000 to
 * currentPosition until it equals durationMs, then posts onPlayComplete. playState goes to 4 on
 * start, from 4 or 6 to 5 on pause, from 5 to 6 on resume, 10 on completion and 11 on reset.
 * Window focus changes drive pause and resume, and completion sends a DownloadReporter report
 * before resetting.
 */
package com.vivo.mobilead.video;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.view.CoverView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.prefetch.PrefetchManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {

    private static final String TAG = VideoPlayerView.class.getSimpleName();

    /**
     * 播放状态：1 初始，4 播放，5 暂停，6 恢复，10 完成，11 重置
     */
    private int playState = 1;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y in the touch listener to measure
     * vertical drag.
     */
    private float touchDownY;

    /**
     * 进度
     */
    private long lastPosition;
    /**
     * 更新进度Timer
     */
    private ScheduledExecutorService progressTimer;

    /**
     * Target length in milliseconds, set in bindAd from the video's seconds times 1000; with no
     * video it stays 0, and the first tick, at currentPosition 0, completes playback at once.
     */
    private int durationMs;
    /**
     * Fallback returned by getDuration when no video is bound; getDuration overwrites it with the
     * bound video's seconds.
     */
    private int durationSeconds = 15;
    /**
     * Simulated position in milliseconds; only the main-thread progress post advances it, by 1000
     * per tick and only while a MediaCallback is set.
     */
    private int currentPosition;
    /**
     * Set in bindAd to the video's reported duration, raised to at least durationMs; e.g.
     * durationMs 15000 with a reported 12000 gives 15000.
     */
    private int videoDurationMs;

    private AdItem adModel;
    private ReportParams reportParams;

    private CoverView coverView;

    private MediaCallback mediaCallback;

    /**
     * Carries every state change and callback onto the main thread, since ticks run on the timer's
     * own executor thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Whether regaining window focus should resume; recorded from isPlaying each time focus is
     * lost.
     */
    private boolean resumeOnFocus = true;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    @Override
    public void initViews() {
        // Full-size cover whose ad-widget clicks are forwarded as a click on this view through
        // performClick.
        coverView = new CoverView(getContext());
        coverView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        coverView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onADWidgetClick(View view, AdConfig adConfig) {
                performClick();
            }
        });
        addView(coverView);
        setBackgroundColor(Color.BLACK);
        // onPlayComplete reads reportParams, so initViews has to run before playback completes.
        reportParams = new ReportParams();
        prepare();
    }

    @Override
    public void setNeedLooper(boolean loop) {
        // do nothing
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void bindAd(AdItem model) {
        this.adModel = model;

        AdMaterial adMaterialObj = model.getMaterial();
        String coverUrl = "";
        // Only the first image URL is used; missing material or an empty list leaves coverUrl
        // empty, and then no load, prepare, start or timer happens.
        if (adMaterialObj != null && adMaterialObj.getImageUrls() != null && adMaterialObj.getImageUrls().size() > 0) {
            coverUrl = (String) adMaterialObj.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            PrefetchManager.getInstance().load(coverUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    coverView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    // startPlayback also calls startProgressTimer later on the main thread; the
                    // null check in startProgressTimer makes that second call return early.
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onError(VivoAdError adError) {
                    String errText = StringDecoder2.decryptString(new byte[]{}, 140) + adError.getErrorMsg();
                    LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 138), errText);
                    if (mediaCallback != null) {
                        // A failed cover load reaches the callback as error code 40214 with extra
                        // 0 and the loader's message, and playback is not started.
                        mediaCallback.onVideoError(40214, 0, adError.getErrorMsg());
                    }
                }
            });
        }

        AdVideo video = model.getVideo();
        if (video != null) {
            // E.g. a 15-second video gives durationMs 15000, so playback completes after about
            // fifteen ticks.
            durationMs = video.getDurationSeconds() * 1000;
            videoDurationMs = video.getVideoDuration();
            if (videoDurationMs < durationMs) {
                videoDurationMs = durationMs;
            }
        }
    }

    /**
     * Creates one single-thread scheduler ticking every 1000 ms from no delay; returns early while
     * a timer exists, so calls from bindAd, startPlayback and resumePlayback share one timer.
     */
    public void startProgressTimer() {
        if (progressTimer != null) {
            return;
        }
        progressTimer = Executors.newSingleThreadScheduledExecutor();
        progressTimer.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 判断ScheduledExecutorService是否已关闭
                if (progressTimer == null || progressTimer.isShutdown()) {
                    // Reached from the timer thread, which is why hideAndReset posts its view
                    // changes instead of touching views directly.
                    reset();
                }
                // Exact equality ends playback; with durationMs 15000, ticks report 0 through
                // 14000, and once the posted increments bring currentPosition to 15000 the next
                // tick posts onPlayComplete instead of progress.
                if (currentPosition == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // 播放完成
                            onPlayComplete();
                            // Drops any still-queued run of this same runnable from the handler.
                            mainHandler.removeCallbacks(this);
                        }
                    });
                    return;
                }
                // 回调播放进度
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mediaCallback != null) {
                            // Progress is reported before the increment, so each callback carries
                            // the position at the start of that second alongside getDuration's
                            // value.
                            mediaCallback.onProgress(currentPosition, getDuration());
                            currentPosition += 1000;
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels further ticks, and nulling the field lets startProgressTimer build a
     * fresh executor on the next start or resume.
     */
    public void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                progressTimer.shutdownNow();
                progressTimer = null;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // resumeOnFocus starts true, but resumePlayback acts only from state 5, so a focus
            // gain before any pause changes nothing.
            if (resumeOnFocus) {
                resumePlayback();
            }
        } else {
            // Recorded before pausing so that regaining focus resumes only what was playing; e.g.
            // if the user had paused, this becomes false and the view stays paused when focus
            // returns.
            resumeOnFocus = isPlaying();
            pausePlayback();
        }
    }

    @Override
    public void setMediaCallback(MediaCallback callback) {
        this.mediaCallback = callback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean needIntercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float upY = motionEvent.getY();
                        // 抬起时竖直移动超过 5dp 则拦截
                        if (!needIntercept && Math.abs(upY - touchDownY) > DensityUtils.dip2px(getContext(), 5.0F)) {
                            return true;
                        }
                    }
                }
                // Other actions, short moves and the needIntercept case fall through to false,
                // leaving the event to the view's own handling.
                return false;
            }
        });
    }

    /**
     * Posts the start to the main thread: it reports onVideoStart, enters state 4 from any state,
     * hides the poster, keeps the screen on and starts the timer; exceptions are logged, not
     * thrown.
     */
    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    playState = 4;
                    posterView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String exceptionMsg = "" + e.getMessage();
                    LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 50), exceptionMsg);
                }
            }
        });
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a playing state (4 or 6) can pause, so a repeated pause or a pause
                    // after reset reports nothing and leaves the timer as it is.
                    if (playState == 4
                            || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        posterView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        // Stopping the timer freezes currentPosition, and a later resume keeps
                        // counting from that value.
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String exceptionMsg = "" + e.getMessage();
                    LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 107), exceptionMsg);
                }
            }
        });
    }

    @Override
    public void resumePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only state 5 resumes, so a resume after start, completion or reset is
                    // ignored.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        posterView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String exceptionMsg = "" + e.getMessage();
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 115), exceptionMsg);
                }
            }
        });
    }

    public boolean isPlaying() {
        return (playState == 4
                || playState == 6);
    }

    @Override
    public void reset() {
        // lastPosition is what getLastCurrentPosition reports, so it reads 0 after any reset.
        lastPosition = 0;
        stopProgressTimer();
        hideAndReset();
    }

    /**
     * 标记为重置状态，并在主线程隐藏封面、关闭屏幕常亮
     */
    private void hideAndReset() {
        try {
            // State changes at once on the caller's thread, while the view updates are posted
            // because reset can run on the timer thread.
            playState = 11;

            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    posterView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String exceptionMsg = "" + e.getMessage();
            LogUtil.error(TAG, exceptionMsg);
        }
    }

    public void onPlayComplete() {
        // State 10 lasts only until reset below sets 11 and stops the timer, so afterwards
        // isPlaying is false, pause and resume are ignored, and only startPlayback can begin
        // again.
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }

        ReportParams param = reportParams;
        // eventType is written on the shared reportParams object, and the report call passes the
        // literal 1 and a null argument next to the stored fields.
        param.eventType = 1;
        DownloadReporter.report(
                param.adId,
                param.appPackage,
                param.posId,
                param.clickArea,
                1,
                param.playTimeMs,
                param.videoUrl,
                param.extraInfo,
                null,
                param.callback
        );
        reset();
    }

    @Override
    public int getDuration() {
        // Without a bound video this returns durationSeconds, 15 by default, in seconds; with one
        // it caches the video's seconds in durationSeconds and returns milliseconds, e.g. 30
        // seconds gives 30000.
        int videoDuration = durationSeconds;
        if (adModel != null && adModel.getVideo() != null) {
            videoDuration = adModel.getVideo().getDurationSeconds();
            durationSeconds = videoDuration;
            videoDuration = videoDuration * 1000;
        }
        return videoDuration;
    }

}
