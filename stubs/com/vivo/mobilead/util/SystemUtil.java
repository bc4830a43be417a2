// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.SystemUtil (not in the sources): the ad type of the current request and the clock.
package com.vivo.mobilead.util;

public class SystemUtil {

    private static volatile int adType;

    public static void setAdType(int type) {
        adType = type;
    }

    // The ad type the last request was made for.
    public static int getAdState() {
        return adType;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
