package com.pynupt;

import app.analytics.SdkLauncher;
import app.remoteconfig.XmlValueParser;

/**
 * Reads the online parameters that the SDK hub holds.
 */
public final class SdkHelper {

    // The online parameter for the key, "" when there is none or no parameters were fetched.
    public static String getConfigValue(String key) {
        XmlValueParser config = SdkLauncher.getInstance().getRemoteConfig();
        if (config == null) {
            return "";
        }
        return config.getValue(key, "");
    }
}
