// Stand-in for the vendor union SDK's named call com.vivo.unionsdk.open.template.SdkCall (not in the sources):
// a call by name, handed to the client through the SDK's proxy (ISdkClient.doCall).
package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.call.client.SdkManager;

public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public void call() {
        SdkManager.getInstance().getProxyClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
