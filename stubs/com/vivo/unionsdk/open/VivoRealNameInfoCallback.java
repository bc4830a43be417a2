// Stand-in for the vendor union SDK's real-name query callback com.vivo.unionsdk.open.VivoRealNameInfoCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
