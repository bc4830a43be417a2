// Stand-in for the vendor union SDK's vibrate status callback com.vivo.unionsdk.open.VibrateStatusCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
