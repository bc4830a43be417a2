// Stand-in for the vendor union SDK's fallback connection com.vivo.unionsdk.service.FallbackClient (not in the sources):
// used when the vendor's service app is missing or too old; with no service app to reach, it reports a failed connection.
package com.vivo.unionsdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.utils.LOG;

public class FallbackClient extends LoginStrategy {

    public FallbackClient(Context context, String appId, int mode, ConnectListener listener) {
        super(context, appId, mode, listener);
    }

    @Override
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LOG.w("FallbackClient", "no service app to connect to");
                if (listener != null) {
                    listener.onResult(3);
                }
            }
        });
    }
}
