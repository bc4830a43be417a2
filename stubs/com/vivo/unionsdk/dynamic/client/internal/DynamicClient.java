// Stand-in for the vendor union SDK's plugin host context com.vivo.unionsdk.dynamic.client.internal.DynamicClient (not in the sources):
// the context a loaded plugin client runs in; no plugin client is loaded in this build.
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.unionsdk.ContextHolder;

public class DynamicClient extends ContextWrapper {
    private static DynamicClient instance;

    private DynamicClient(Context base) {
        super(base);
    }

    public static synchronized DynamicClient getInstance() {
        Context context = ContextHolder.getContext();
        if (instance == null || (instance.getBaseContext() == null && context != null)) {
            instance = new DynamicClient(context);
        }
        return instance;
    }

    /** Whether a plugin client has been loaded. */
    public boolean isReady() {
        return false;
    }

    /** Version of the loaded plugin client, 0 when none is loaded. */
    public int getVersion() {
        return 0;
    }
}
