// Stand-in for the Umeng common SDK's com.umeng.commonsdk.statistics.common.DeviceConfig (the real one, the AAR com.umeng.umsdk:common, reports to the vendor's servers): reads no device id, answers "".
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }
}
