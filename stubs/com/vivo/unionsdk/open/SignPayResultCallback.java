// Stand-in for the vendor union SDK's sign-pay callback com.vivo.unionsdk.open.SignPayResultCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
    void onSignPayResult(int code, String msg);
}
