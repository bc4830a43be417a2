// Stand-in for the vendor ad SDK's public callback com.vivo.mobilead.unified.base.callback.MediaListener (not in the sources):
// what an ad's video tells the app.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCached();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
