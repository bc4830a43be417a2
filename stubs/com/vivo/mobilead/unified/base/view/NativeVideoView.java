// Stand-in for the vendor ad SDK's public view com.vivo.mobilead.unified.base.view.NativeVideoView (not in the sources): the
// video of a self-rendered native ad, played by the platform's VideoView once NativeResponse.registerView gives it the ad's
// video address; its MediaListener hears start, play, pause, cached (prepared), completion and errors.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {

    // The code of a video that cannot be played.
    public static final int VIDEO_ERROR = 40221;

    private final VideoView videoView;
    private MediaListener mediaListener;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(VIDEO_ERROR, what + "/" + extra));
                }
                return true;
            }
        });
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    // The ad's video address (NativeResponse.registerView).
    public void setVideoUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    public void start() {
        videoView.start();
        if (mediaListener != null) {
            if (started) {
                mediaListener.onVideoPlay();
            } else {
                started = true;
                mediaListener.onVideoStart();
            }
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
    }
}
