// Stand-in for the vendor union SDK's generic command callback com.vivo.unionsdk.open.VivoCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String key, String result, String data);
}
