/*
 * Declares the abstract callback set for an ad event handler, extending BaseListener so subclasses
 * also inherit its no-op fail(int).
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

import ad.manager.core.AdParam;
import ad.manager.core.AdHost;

public abstract class AbstractAdEventHandler extends BaseListener {

    public AdResultDispatcher callback;


    public abstract void onBind(AdParam adParam, AdHost adHost);

    public abstract void onSubmit(String clickType, String act, String desc, String place);

    public abstract void onAttach(AdParam ad);

    public abstract void onFinish();

}
