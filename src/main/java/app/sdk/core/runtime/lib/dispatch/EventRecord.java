/*
 * Holds a fixed int id plus a settable EventKey and long data; toString renders all three,
 * printing the key as "null" until setKey is called.
 */
package app.sdk.core.runtime.lib.dispatch;

/** A stat event: its id, key and value. */
public class EventRecord {

    private final int id;
    private EventKey key;
    private long data;

    public EventRecord(int id) {
        this.id = id;
    }

    public void setKey(EventKey key) {
        this.key = key;
    }

    public void setData(long data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "event " + id + " key " + key + " data " + data;
    }
}
