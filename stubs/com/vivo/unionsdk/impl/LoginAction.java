// Stand-in for the vendor union SDK's login step com.vivo.unionsdk.impl.LoginAction (not in the sources):
// once the saved cookies are back, opens the login page on the main thread.
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.account.SyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

public class LoginAction implements SyncCallback {
    public final LoginRunnable loginRunnable;

    public LoginAction(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onFinish() {
        ThreadUtils.runOnUiThread(new LoginTask(this));
    }
}
