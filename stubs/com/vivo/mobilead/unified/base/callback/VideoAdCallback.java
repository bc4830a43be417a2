// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.VideoAdCallback (not in the sources): what a video
// ad's control overlay tells its video view (dialogs, mute, close and the clicks of its dialogs); empty bodies.
package com.vivo.mobilead.unified.base.callback;

public abstract class VideoAdCallback {

    public void onDialogShow() {
    }

    public void onDialogDismiss() {
    }

    public void onMuteClick() {
    }

    public void onCloseClick() {
    }

    public void onAppClick() {
    }

    public void onLandingPageClick() {
    }
}
