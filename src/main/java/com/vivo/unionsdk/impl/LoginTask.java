/*
 * Runs the login step as a guarded task: it asks the shared account manager to open a network
 * address for the activity held by the login action's runnable, then reports a statistics event
 * for that same activity.
 */
package com.vivo.unionsdk.impl;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginTask extends SafetyTask {

    /**
     * Source of the activity used by doTask, read through its loginRunnable field at run time
     * rather than when the task is built.
     */
    private final LoginAction loginAction;

    public LoginTask(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().openNetworkUrl(loginAction.loginRunnable.activity,
                StringDecoder2.decryptString(new byte[] {}, 52), 0);
        Activity activity = loginAction.loginRunnable.activity;
        StatReporter.report(activity, StringDecoder.decrypt(new byte[] {},
                58), new String[] { StringDecoder.decrypt(new byte[] {}, 88) });
    }
}
