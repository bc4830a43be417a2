// Stand-in for the vendor union SDK's config helper com.vivo.unionsdk.utils.ConfigUtils (not in the sources).
package com.vivo.unionsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ConfigUtils {

    /** The IMEI can't be read from Android 10 on or without the phone-state permission. */
    public static boolean canNotUseImei(Context context) {
        if (Build.VERSION.SDK_INT >= 29 || context == null) {
            return true;
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }
}
