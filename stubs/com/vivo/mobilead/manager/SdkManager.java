// Stand-in for the vendor ad SDK's com.vivo.mobilead.manager.SdkManager (not in the sources): the SDK context, shared with AdManager.
package com.vivo.mobilead.manager;

import android.content.Context;

public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AdManager.getInstance().getContext();
    }
}
