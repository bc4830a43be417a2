package com.vivo.mobilead.manager;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

/** Starts the vendor ad SDK the way the own ad layer does: VivoAdManager.init on the running Application. */
public final class VendorSdkStart {

    public static final String APP_ID = "test-media";

    private VendorSdkStart() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.getInstance().init(app, APP_ID);
        return app;
    }
}
