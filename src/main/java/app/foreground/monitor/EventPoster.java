/*
 * Wraps a key and a long value in an EventRecord with the given id, or 2300002 by default, and
 * hands it to EventDispatcher.
 */
package app.foreground.monitor;

import app.sdk.core.runtime.lib.dispatch.EventDispatcher;
import app.sdk.core.runtime.lib.dispatch.EventKey;
import app.sdk.core.runtime.lib.dispatch.EventRecord;

public class EventPoster {
    private static final int DEFAULT_EVENT_ID = 2300002;
    
    public static void postDefault(EventKey key, long data) {
        post(DEFAULT_EVENT_ID, key, data);
    }
    
    public static void post(int id, EventKey key, long data) {
        EventRecord event = new EventRecord(id);
        event.setKey(key);
        event.setData(data);
        EventDispatcher.dispatch(event);
    }
}
