/*
 * Implements the pay handler service by handing each registered finish listener straight to the
 * channel SDK's static callback setter.
 */
package app.pay.bridge;

import callback.PayHandler;
import app.pay.registry.core.api.finish.FinishHandler;

import com.veldato.SolarChannelSdk;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class PayServiceBridge implements PayHandler {
    @Override
    public void registerFinishHandler(FinishHandler listener) {
        SolarChannelSdk.setCallback(listener);
    }
}
