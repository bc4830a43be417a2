package app.sdk.core.runtime.lib.dispatch;

import app.assets.secure.Logger;

/** Sends stat events; the app has no stat server for them, so each goes to the log. */
public class EventDispatcher {

    public static void dispatch(EventRecord event) {
        Logger.logInfo("EventDispatcher", event.toString());
    }
}
