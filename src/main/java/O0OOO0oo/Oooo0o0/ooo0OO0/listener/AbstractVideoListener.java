/*
 * Abstract listener declaring load, error, show, close, click and destroy callbacks, each taking
 * only the ad parameters and required of every concrete subclass.
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

import ad.manager.core.AdParam;

public abstract class AbstractVideoListener extends BaseListener{


    abstract public void onLoad(AdParam adParam);
    abstract public void onError(AdParam adParam);

    abstract public void onShow(AdParam adParam);
    abstract public void onClose(AdParam adParam);
    abstract public void onClick(AdParam adParam);
    abstract public void onDestroy(AdParam adParam);



}
