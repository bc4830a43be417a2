// Stand-in for the vendor ad SDK's com.vivo.mobilead.video.VideoPlayCallback (not in the sources): what a template video player
// tells its ad view. Positions and durations are in milliseconds.
package com.vivo.mobilead.video;

public interface VideoPlayCallback {

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoProgress(long position, long duration);

    void onVideoReady();

    void onVideoStop();

    void onVideoError(int what, int extra, String message);

    void onBufferChanged(int percent);
}
