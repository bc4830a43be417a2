// Stand-in for the vendor union SDK's secretary handler com.vivo.unionsdk.open.SecretaryHandler (not in the sources).
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int status);

    void onMessageCountChanged(int count);
}
