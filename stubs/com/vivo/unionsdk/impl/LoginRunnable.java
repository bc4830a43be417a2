// Stand-in for the vendor union SDK's login start com.vivo.unionsdk.impl.LoginRunnable (not in the sources):
// restores the saved account cookies (worker thread), then the login page opens.
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.account.CookieSync;

public class LoginRunnable implements Runnable {
    public final UnionSdkImpl client;
    public final Activity activity;

    public LoginRunnable(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSync.getInstance(activity).syncCookies(new LoginAction(this));
    }
}
