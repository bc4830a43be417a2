package com.sztz.agh.xxy.wqe.xxx;

import app.analytics.SdkLauncher;
import app.assets.secure.MetaValues;
import app.prefs.facade.SettingsFacade;

/**
 * SDK helpers: the app's channel, the pay sign key and the clock.
 */
public class Utils {

    // The channel from the manifest meta-data, "" when there is none.
    public static String getChannel() {
        return MetaValues.getChannel(SdkLauncher.getInstance().getContextSafe());
    }

    // The wall-clock time in milliseconds.
    public static long timestampMillis() {
        return System.currentTimeMillis();
    }

    // The key that ParamSigner appends before hashing the order parameters: an app setting (manifest meta-data), "" when unset.
    public static String jmJTJ() {
        return SettingsFacade.shared().getValue("PAY_SIGN_KEY");
    }
}
