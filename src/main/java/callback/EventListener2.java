/*
 * Single-method listener that is handed an InitCallback2 instance to act on.
 */
package callback;

import app.registry.init.InitCallback2;

public interface EventListener2 {
    void handle(InitCallback2 callback);
}
