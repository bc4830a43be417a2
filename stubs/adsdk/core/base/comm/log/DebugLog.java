// Stand-in for the reward-video SDK's debug log adsdk.core.base.comm.log.DebugLog (not in the sources): writes to android.util.Log.
package adsdk.core.base.comm.log;

import android.util.Log;

public class DebugLog {

    public static void error(String msg) {
        Log.e("adsdk", String.valueOf(msg));
    }
}
