// Stand-in for the vendor ad SDK's com.vivo.mobilead.video.MediaCallback (not in the sources): the play state of a video view.
package com.vivo.mobilead.video;

public interface MediaCallback {

    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onProgress(int position, int duration);

    void onVideoCompletion();

    void onVideoError(int code, int extra, String message);
}
