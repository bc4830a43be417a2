/*
 * Abstract listener for ready, failure and end callbacks, each given only the ad parameters.
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

import ad.manager.core.AdParam;

public abstract class AbstractExposureListener extends BaseListener {


    public abstract void onReady(AdParam adParam);
    public abstract void onFail(AdParam adParam);

    public abstract void onEnd(AdParam adParam);


}
