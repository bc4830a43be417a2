/*
 * Handles the close notification for one ad request: it drops the cached view and ad data stored
 * under that request's ad id, then has the manager release the shared video playback.
 */
package ad.reward.ui;

import ad.manager.core.AdParam;

/**
 * 第三方广告关闭监听
 */
public class AdCloseCallback implements AdParam.AdRequestCloseListener {
    public final NativeLoadListener loadListener;

    public AdCloseCallback(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdCleanup() {
        // Any exception during cleanup is caught and discarded, so a close cannot throw back into
        // the caller.
        try {
            loadListener.manager.mNativeViews.remove(loadListener.adParam.getAdId());
            loadListener.manager.mNativeBeans.remove(loadListener.adParam.getAdId());
            loadListener.manager.closeMsg(loadListener.adParam);
        } catch (Throwable e) {
        }
    }
}
