// Stand-in for the vendor union SDK's cookie sync callback com.vivo.unionsdk.account.SyncCallback (not in the sources).
package com.vivo.unionsdk.account;

public interface SyncCallback {
    void onFinish();
}
