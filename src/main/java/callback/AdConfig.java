/*
 * Ad callback contract: it checks rules and permissions for codes, maps pairs of strings to an int
 * code, takes events with a PlaqueCallback, and returns a JSONObject for a context, with init and
 * isReady for its setup.
 */
package callback;

import app.sdk.base.core.registry.plaque.PlaqueCallback;

import org.json.JSONObject;

public interface AdConfig {
    boolean checkRule(boolean b, String first, String second);

    void handleEvent(PlaqueCallback plaqueCallback, int i, String p1, String first);

    void notifyCode(int i, String code);

    void sendMessage(int i, String first, String second);

    boolean isAllowed(String code);

    int lookupCode(String first, String second);

    void init();

    boolean isReady();

    JSONObject fetchConfig(String context, boolean flag);
}
