// Stand-in for the vendor union SDK's authentication callback com.vivo.unionsdk.open.AuthenticCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
