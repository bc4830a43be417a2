/*
 * Abstract dispatcher handing a parsed ad response to a result callback; ResultCallback declares
 * no methods.
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

import ad.manager.core.AdResponseParser;

public abstract class AdResultDispatcher {
    public boolean dispatched;

    public abstract void dispatch(AdResponseParser adResponseParser, ResultCallback resultCallback);

    public interface ResultCallback {
    }
}
