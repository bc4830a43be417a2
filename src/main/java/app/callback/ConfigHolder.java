package app.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * A social agent's result (login, user info, share …): a message and the values it carries, which the
 * manager hands on as plain string parameters.
 */
public class ConfigHolder {
    private final String message;
    private final HashMap<String, String> values = new HashMap<>();

    public ConfigHolder(String message, Map<String, String> values) {
        this.message = message;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public String getMessage() {
        return message;
    }

    // Puts the result's values into the given map and returns it.
    public HashMap<String, String> toGeneralParams(HashMap<String, String> params) {
        params.putAll(values);
        return params;
    }
}
