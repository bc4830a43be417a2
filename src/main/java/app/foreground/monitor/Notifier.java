package app.foreground.monitor;

import app.sdk.core.runtime.lib.dispatch.EventDispatcher;
import app.sdk.core.runtime.lib.dispatch.EventRecord;

/** Sends a stat event by its id. */
public class Notifier {

    public static void doShow(int eventId) {
        EventDispatcher.dispatch(new EventRecord(eventId));
    }
}
