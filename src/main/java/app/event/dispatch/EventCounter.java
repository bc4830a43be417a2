/*
 * Counts one kind of event in persistent storage and can forward it to a listener. dispatchEvent
 * acts only when the name equals a decoded constant and extras are present. It then raises a
 * per-event count, raises a failure count when the extras carry a usable id, and calls the
 * listener only if setEventNames and setListener were given matching values first. Counts live in
 * MmkvStore under decoded prefixes followed by the event name taken from the extras.
 */
package app.event.dispatch;

import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCounter {
    public static EventCounter instance;
    public ConfigStore.ListenerCallback listener;
    public ArrayList<String> eventNames;

    public static EventCounter getInstance() {
        if (instance == null) {
            instance = new EventCounter();
        }

        return instance;
    }

    public final void countEvent(HashMap<String, String> extras) {
        String logMessage = StringDecoder.decode(new byte[]{}, 244) + extras;
        Logger.logDebug(TextDecoder.decode(new byte[]{}, 213), logMessage);
        String eventName = extras.get(StringDecoder.decode(new byte[]{}, 103));
        String storageKey = TextDecoder.decode(new byte[]{}, 61) + eventName;
        // The stored count, or zero when it is absent, plus one. The result is written under a
        // prefix decoded separately from the one it was read with, and both are followed by the
        // event name.
        int currentCount = MmkvStore.getInt(storageKey, 0) + 1;
        String fullKey = StringDecoder.decode(new byte[]{}, 233) + eventName;
        MmkvStore.putInt(fullKey, currentCount);
    }

    public void dispatchEvent(String eventName, HashMap<String, String> extras) {
        String logMessage = StringDecoder.decode(new byte[]{}, 84) + eventName + TextDecoder.decode(new byte[]{}, 134) + extras;
        Logger.logDebug(TextDecoder.decode(new byte[]{}, 219), logMessage);
        if (StringDecoder.decode(new byte[]{}, 241).equals(eventName) && extras != null) {
            this.countEvent(extras);
            this.countFailure(extras);
            // The listener is reached only when both the name list and the listener were set
            // beforehand; counting happens either way.
            if (this.eventNames != null && this.eventNames.contains(eventName) && this.listener != null) {
                this.listener.onResult(eventName, extras);
            }
        }

    }

    public void setEventNames(ArrayList<String> eventNames) {
        String logMessage = StringDecoder.decode(new byte[]{}, 19) + eventNames;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 1), logMessage);
        // Null or empty lists are ignored, so once a list is set it cannot be cleared through this
        // method.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }

    }

    public void setListener(ConfigStore.ListenerCallback listener) {
        String logMessage = TextDecoder.decode(new byte[]{}, 147) + listener;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 28), logMessage);
        // A null listener is ignored, which keeps any earlier listener.
        if (listener != null) {
            this.listener = listener;
        }

    }

    public final void countFailure(HashMap<String, String> extras) {
        String logMessage = TextDecoder.decode(new byte[]{}, 250) + extras;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 117), logMessage);
        String eventName = extras.get(StringDecoder.decode(new byte[]{}, 107));
        String eventId = extras.get(StringDecoder.decode(new byte[]{}, 76));
        // An id that is null, empty or equal to the decoded sentinel skips the count entirely.
        if (!TextUtils.isEmpty(eventId) && !TextDecoder.decode(new byte[]{}, 156).equals(eventId)) {
            String storageKey = TextDecoder.decode(new byte[]{}, 248) + eventName;
            int currentCount = MmkvStore.getInt(storageKey, 0) + 1;
            String fullKey = StringDecoder.decode(new byte[]{}, 185) + eventName;
            MmkvStore.putInt(fullKey, currentCount);
        }

    }
}
