// Stand-in for the vendor union SDK's device helper com.vivo.unionsdk.utils.Device (not in the sources).
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

public class Device {

    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        return ImeiUtis.getImei(context);
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
