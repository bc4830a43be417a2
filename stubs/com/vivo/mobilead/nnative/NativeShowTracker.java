// Stand-in for the vendor ad SDK's com.vivo.mobilead.nnative.NativeShowTracker (not in the sources): counts the ad shows of this
// process, recorded in the SDK's log.
package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.LogUtil;

public class NativeShowTracker {

    private static int showCount;

    public static void onShow() {
        showCount++;
        LogUtil.d(NativeShowTracker.class.getSimpleName(), "ad shows: " + showCount);
    }
}
