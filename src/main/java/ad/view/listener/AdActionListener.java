/*
 * Contract for an ad view: bind to a host, handle clicks, register a close callback, destroy.
 */
package ad.view.listener;

import ad.manager.core.AdHost;

public interface AdActionListener {
    void setCloseListener(CloseListener closeListener);
    void destroy();
    void onClick();
    void bindAd(AdHost adHost);
}
