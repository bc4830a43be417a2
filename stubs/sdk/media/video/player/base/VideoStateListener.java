// Stand-in for the third-party express-ad SDK's video state callback (not in the sources).
package sdk.media.video.player.base;

import sdk.media.video.model.base.UpdateInfo;

public interface VideoStateListener {

    void onVideoInit(PayManager media);

    void onVideoLoading(PayManager media);

    void onVideoCached(PayManager media);

    void onVideoReady(PayManager media, long durationMs);

    void onVideoStart(PayManager media);

    void onVideoPause(PayManager media);

    void onVideoPageOpen(PayManager media);

    void onVideoPageClose(PayManager media);

    void onVideoComplete(PayManager media);

    void onVideoError(PayManager media, UpdateInfo error);
}
