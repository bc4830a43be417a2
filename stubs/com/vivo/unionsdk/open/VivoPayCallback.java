// Stand-in for the vendor union SDK's pay result callback com.vivo.unionsdk.open.VivoPayCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onMideDexResult(int resultCode, OrderResultInfo result);
}
