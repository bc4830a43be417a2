// Stand-in for the vendor plugin's result callback com.vivo.sdkplugin.payment.ResultCallback (not in the sources).
package com.vivo.sdkplugin.payment;

public interface ResultCallback {
    void onResult(int status);
}
