package app.config.store;

import java.util.HashMap;

/** Values of the current session that go with every attribution report (ReportCache.sendReport). */
public class ConfigStore {
    public static ConfigStore instance;

    /** Extra report fields, by name; whoever learns one puts it here. */
    public final HashMap<String, String> sessionData = new HashMap<>();

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }
}
