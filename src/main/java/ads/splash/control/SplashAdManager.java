package ads.splash.control;

import app.assets.secure.Logger;

/**
 * What the AdConfig service (CyveVia) starts once the SDK hub is ready: the app's own ad layer (ad.manager.core.AdManager),
 * its vendor platform and the configured ads.
 */
public class SplashAdManager {
    public static String logTag = "SplashAdManager";

    public void start() {
        Logger.logTagged(logTag, "starting the ad layer");
        ad.manager.core.AdManager.getInstance().init();
    }
}
