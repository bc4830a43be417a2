package app.dramevo;

import app.assets.secure.Logger;
import callback.AdWebHelper;

public class BootstrapImpl implements AdWebHelper {
    // No web opener for these placements ships with the app: nothing is opened
    @Override
    public boolean tryOpen(String platform, String code, boolean first, boolean second, boolean third) {
        Logger.logDebug("BootstrapImpl", "tryOpen " + platform + " " + code + ": not opened");
        return false;
    }
}
