// Stand-in for the vendor ad SDK's com.vivo.mobilead.video.VideoListener (not in the sources): the state changes of the ad's video
// player, told to whoever shows the ad.
package com.vivo.mobilead.video;

public interface VideoListener {

    void onVideoStart();

    void onVideoPrepared();

    void onVideoProgress(long currentPosition, long totalDuration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int errorType, int errorCode, String errorMessage);

    void onPlayerIdle();

    void onPlayerStateChanged(int state);
}
