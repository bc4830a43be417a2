package app.config.remote;

import app.assets.secure.Logger;

import java.util.HashMap;

/**
 * The state of one message-list fetch (ConfigLoader2 → SessionManager), by list id: SessionManager tells
 * it when the fetch ended without items (failed, or the server had none).
 */
public class SyncSession {
    public static final String TAG = "SyncSession";
    public static final HashMap<String, SyncSession> sessions = new HashMap<>();

    public final String id;
    /** True once the fetch has reported its end. */
    public volatile boolean notified;
    /** True when the fetch ended without items. */
    public volatile boolean empty;
    public volatile Object data;

    public SyncSession(String id) {
        this.id = id;
    }

    /** The session of the list id; made on first use. */
    public static synchronized SyncSession getInstance(String id) {
        SyncSession session = sessions.get(id);
        if (session == null) {
            session = new SyncSession(id);
            sessions.put(id, session);
        }
        return session;
    }

    public void notifyState(String id, boolean empty, Object data) {
        Logger.logTagged(TAG, id + " ended, without items: " + empty);
        this.empty = empty;
        this.data = data;
        this.notified = true;
    }
}
