// Stand-in for the vendor union SDK's init-finished callback com.vivo.unionsdk.open.SdkInitCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
