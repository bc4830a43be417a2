/*
 * Runs when SDK init finishes. It forwards to the app's callback registered on SdkManager, if one
 * is set, then stores in the shared StabilityInfo the time since the client became ready, and logs
 * it.
 */
package com.vivo.unionsdk.call.client;

import codec.strings.StringDecoder2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

public class TimedInitCallback implements SdkInitCallback {
    public final ClientLoadCallback clientLoadCallback;
    public final long readyTime;

    public TimedInitCallback(ClientLoadCallback loadCallback, long time) {
        clientLoadCallback = loadCallback;
        readyTime = time;
    }

    @Override
    public void onInitFinished() {
        if (SdkManager.getInitCallback(clientLoadCallback.sdkManager) != null) {
            SdkManager.getInitCallback(clientLoadCallback.sdkManager)
                .onInitFinished();
        }
        // Measured after the app callback returns, so it includes that callback's run time. For
        // example, ready at 1400 and done at 1650 give 250.
        clientLoadCallback.stabilityInfo.initTime = System.currentTimeMillis() - readyTime;
        LOG.d(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 224) + clientLoadCallback.stabilityInfo);
    }

}
