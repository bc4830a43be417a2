// Stand-in for the vendor ad SDK's manager com.vivo.mobilead.manager.AdManager2 (not in the sources): the SDK context, shared with AdManager.
package com.vivo.mobilead.manager;

import android.content.Context;

public class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public static AdManager2 get() {
        return INSTANCE;
    }

    private volatile int loadState;

    public Context getContext() {
        return AdManager.getInstance().getContext();
    }

    // The SDK is ready once its start (VivoAdManager.init) has given it the context.
    public boolean isReady() {
        return getContext() != null;
    }

    // Before a load: the SDK's config request (no config server answers here).
    public void prepare() {
        AdManager.getInstance().requestConfig();
    }

    // The state of the last load (2: a load is running).
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}
