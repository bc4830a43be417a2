// Stand-in for the vendor union SDK's fill-real-name callback com.vivo.unionsdk.open.FillRealNameCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
