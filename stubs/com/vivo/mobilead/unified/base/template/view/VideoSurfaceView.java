// Stand-in for the vendor ad SDK's template video view com.vivo.mobilead.unified.base.template.view.VideoSurfaceView (not in the
// sources): the template's video player, here a plain Android MediaPlayer drawing on a SurfaceView. It tells its callback when the
// video is ready, starts, pauses, resumes, stops, ends or fails, and its position every second while it plays (milliseconds).
package com.vivo.mobilead.unified.base.template.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.video.VideoPlayCallback;

/**
 * Wraps one MediaPlayer that load() creates and stop() releases, and attaches the surface holder
 * whenever both exist. A play() before the player is prepared only sets playing; the prepared
 * listener then restores the saved position, looping and mute before it starts the video. Once
 * started is set, start() reports a resume instead of a start. lastPosition keeps the position
 * across pause, stop and error, so a reopened player resumes there. The tick reposts itself every
 * second only while playing, and playedTime holds the furthest position seen. getDuration gives 0
 * until the player is prepared.
 */
public class VideoSurfaceView extends ViewBase implements SurfaceHolder.Callback {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SurfaceHolder holder;
    private VideoPlayCallback callback;
    private String videoUrl;
    private String coverUrl;
    private boolean autoPlay;
    private boolean looping;
    private boolean mute;
    private boolean controlsVisible = true;
    private boolean prepared;
    private boolean playing;
    private boolean started;
    private long playedTime;
    private long lastPosition;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !playing) {
                return;
            }
            long position = player.getCurrentPosition();
            playedTime = Math.max(playedTime, position);
            if (callback != null) {
                callback.onVideoProgress(position, player.getDuration());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public VideoSurfaceView(VafContext context, String name) {
        super(context, name);
    }

    @Override
    protected View createNativeView(Context context) {
        SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback(this);
        return view;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    // The image shown before the video starts; a SurfaceView draws none, so it is only kept.
    public void setCoverUrl(String url) {
        coverUrl = url;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    // The player's own controls; this stand-in draws none.
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }

    public void showControls() {
    }

    public void setCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    // Opens the video address; the video plays once it is ready if it was asked to play or plays by itself.
    public void load() {
        if (player != null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (lastPosition > 0) {
                    player.seekTo((int) lastPosition);
                }
                setLooping(looping);
                setMute(mute);
                if (callback != null) {
                    callback.onVideoReady();
                }
                if (playing || autoPlay) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                handler.removeCallbacks(tick);
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(what, extra, "");
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBufferChanged(percent);
                }
            }
        });
        try {
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (Exception e) {
            fail(-1, 0, String.valueOf(e.getMessage()));
        }
    }

    public void play() {
        if (playing && prepared && player.isPlaying()) {
            return;
        }
        playing = true;
        if (prepared) {
            start();
        } else {
            load();
        }
    }

    private void start() {
        player.start();
        if (callback != null) {
            if (started) {
                callback.onVideoResume();
            } else {
                callback.onVideoStart();
            }
        }
        started = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public void markStarted() {
        started = true;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
        if (prepared && player.isPlaying()) {
            lastPosition = player.getCurrentPosition();
            player.pause();
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    // Stops the video and lets its player go; playing again opens it anew at the position it stopped at.
    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        if (player != null) {
            boolean wasPrepared = prepared;
            if (prepared) {
                lastPosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
            prepared = false;
            if (wasPrepared && callback != null) {
                callback.onVideoStop();
            }
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        } else {
            lastPosition = position;
        }
    }

    public void release() {
        stop();
    }

    private void fail(int what, int extra, String message) {
        playing = false;
        handler.removeCallbacks(tick);
        if (prepared) {
            lastPosition = player.getCurrentPosition();
        }
        if (callback != null) {
            callback.onVideoError(what, extra, message);
        }
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : (int) lastPosition;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
