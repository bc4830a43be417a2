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

    public Context getContext() {
        return AdManager.getInstance().getContext();
    }
}
