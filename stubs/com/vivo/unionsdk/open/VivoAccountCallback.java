// Stand-in for the vendor union SDK's account callback com.vivo.unionsdk.open.VivoAccountCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
