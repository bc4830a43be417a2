// Stand-in for the vendor union SDK's exit callback com.vivo.unionsdk.open.VivoExitCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
