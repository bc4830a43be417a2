// Stand-in for the reward-video SDK's logger adsdk.core.base.comm.plugin.util.SdkLog (not in the sources): writes to android.util.Log.
package adsdk.core.base.comm.plugin.util;

import android.util.Log;

public class SdkLog {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
