// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.event.IEventProcessor (not in the sources): who handles a
// template event; true when it took the event.
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {

    boolean process(EventData eventData);
}
