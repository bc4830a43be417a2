package app.event.dispatch;

import java.util.HashMap;

/**
 * Holds the callback type that EventCounter calls when a watched event is counted.
 */
public class ConfigStore {

    public interface ListenerCallback {
        void onResult(String eventName, HashMap<String, String> extras);
    }
}
