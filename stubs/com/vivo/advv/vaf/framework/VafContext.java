// Stand-in for the vendor template engine's com.vivo.advv.vaf.framework.VafContext (not in the sources): the engine's context,
// holding the Android context its views are drawn in and the event manager that hands template events to their processors.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {

    private final Context context;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
