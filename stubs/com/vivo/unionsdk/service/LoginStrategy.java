// Stand-in for the vendor union SDK's connection base com.vivo.unionsdk.service.LoginStrategy (not in the sources):
// one way of connecting to the vendor's service, reporting the result to its listener.
package com.vivo.unionsdk.service;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;

public abstract class LoginStrategy {
    protected final Context context;
    protected final String appId;
    protected final int appVersion;
    protected int mode;
    protected ConnectListener listener;
    protected boolean cancelled;

    public interface ConnectListener {
        /** 0 when connected, another code when the connection failed. */
        void onResult(int state);
    }

    public LoginStrategy(Context context, String appId, int mode, ConnectListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.mode = mode;
        this.listener = listener;
        this.appVersion = Helpers.getAppVersionCode(this.context, this.context.getPackageName());
    }

    public void begin() {
        cancelled = false;
        connect();
    }

    public void cancel() {
        cancelled = true;
        listener = null;
    }

    public abstract void connect();
}
