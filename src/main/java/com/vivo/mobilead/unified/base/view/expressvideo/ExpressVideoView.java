/*
 * Embeds a video player view in a native express ad view, forwards the player's start, pause,
 * completion and error events to the inherited media listener, and reports each start. The
 * constructor adds the player as a child, registers the listener and prepares playback only when
 * the network type is 100. destroy releases the player.
 */
package com.vivo.mobilead.unified.base.view.expressvideo;

import sdk.media.video.model.base.UpdateInfo;
import sdk.media.video.player.base.PayManager;
import sdk.media.video.player.base.VideoStateListener;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import codec.strings.StringDecoder2;

import com.vivo.mobilead.report.constant.ReportType;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.NetUtil;

public class ExpressVideoView extends VivoNativeExpressView {

    private PayManager video;

    private String adId;
    private String appId;
    private String sourceTag;
    /**
     * Derived once in the constructor from whether a bidding object was supplied, then passed with
     * every start report.
     */
    private boolean biddingEnabled;

    public ExpressVideoView(Context context, PayManager iMedia, String adId, String appId, String sourceTag, IBidding iBidding) {
        super(context, null, iBidding);
        video = iMedia;
        this.adId = adId;
        this.appId = appId;
        this.sourceTag = sourceTag;
        this.biddingEnabled = iBidding != null;

        // A null player is accepted: the view is then left without a child or listener, and
        // destroy skips the release.
        if (iMedia != null) {
            this.setBackgroundColor(Color.WHITE);
            this.addView(iMedia, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The listener field is initialized before this constructor body runs, so a non-null
            // listener is registered here.
            iMedia.setVideoStateListener(videoListener);
            // Prepare the video only for network type 100
            if (NetUtil.getNetworkType(context) == 100) {
                iMedia.prepareVideo();
            }
        }
    }

    /**
     * Only start, pause, completion and error reach the media listener; the other callbacks are
     * deliberately empty.
     */
    private VideoStateListener videoListener = new VideoStateListener() {
        @Override
        public void onVideoInit(PayManager iMedia) {

        }

        @Override
        public void onVideoLoading(PayManager iMedia) {

        }

        @Override
        public void onVideoCached(PayManager iMedia) {

        }

        @Override
        public void onVideoReady(PayManager iMedia, long l) {

        }

        @Override
        public void onVideoStart(PayManager iMedia) {
            // The listener may be unset, so each forward is guarded; the start report below is
            // sent whether or not a listener exists.
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }

            // Report the video start event
            DownloadReporter.reportEvent(
                    StringDecoder2.decryptString(new byte[ ]{}, 128),
                    String.valueOf(ReportType.VIDEO_START),
                    adId,
                    appId,
                    sourceTag,
                    1,
                    biddingEnabled);
        }

        @Override
        public void onVideoPause(PayManager iMedia) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoPageOpen(PayManager iMedia) {

        }

        @Override
        public void onVideoPageClose(PayManager iMedia) {

        }

        @Override
        public void onVideoComplete(PayManager iMedia) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(PayManager iMedia, UpdateInfo updateInfo) {
            if (mediaListener != null) {
                // An error object is built only when a listener will receive it; with null update
                // info the listener gets code -1 and an empty message.
                VivoAdError error = new VivoAdError(-1, "");
                if (updateInfo != null) {
                    error = new VivoAdError(updateInfo.getErrorCode(), updateInfo.getErrorMessage());
                }
                mediaListener.onVideoError(error);
            }
        }
    };

    @Override
    public void destroy() {
        // Guards the case where the view was constructed with a null player.
        if (video != null) {
            video.destroy();
        }
    }
}
