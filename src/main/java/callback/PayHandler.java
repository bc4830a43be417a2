/*
 * Registers one FinishHandler listener with the payment side.
 */
package callback;

import app.pay.registry.core.api.finish.FinishHandler;

public interface PayHandler {
    void registerFinishHandler(FinishHandler listener);
}
