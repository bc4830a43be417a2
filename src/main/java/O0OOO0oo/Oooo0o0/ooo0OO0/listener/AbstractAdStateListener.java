/*
 * Abstract ad-state listener: the register callback gets the parameters plus the host, while start
 * and stop get only the parameters.
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

import ad.manager.core.AdParam;
import ad.manager.core.AdHost;

/**
 *
 * @see BaseListener
 */
public abstract class AbstractAdStateListener extends BaseListener {

    public abstract void onRegister(AdParam adParam,AdHost adHost);

    public abstract void onStart(AdParam adParam);

    public abstract void onStop(AdParam adParam);


}
