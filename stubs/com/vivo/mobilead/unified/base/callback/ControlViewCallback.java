// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.ControlViewCallback (not in the sources): the reward
// video's callback for its control overlay; it is the overlay's VideoAdCallback with the play/close/click events; empty bodies.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdConfig;

public abstract class ControlViewCallback extends VideoAdCallback {

    public void onPauseClick() {
    }

    public void onResumePlay() {
    }

    public void onPlayClick() {
    }

    public void onClose() {
    }

    public void onAdClick(AdConfig config) {
    }

    public void onButtonClick(AdConfig config) {
    }

    public void onComplete() {
    }
}
