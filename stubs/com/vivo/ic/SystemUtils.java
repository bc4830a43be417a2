// Stand-in for the vendor library's com.vivo.ic.SystemUtils (not in the sources): device maker and product from android.os.Build.
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {

    // The vendor's name as the package names carry it.
    private static final String VENDOR = SystemUtils.class.getName().split("\\.")[1];

    public static boolean isVivoPhone() {
        return VENDOR.equalsIgnoreCase(Build.MANUFACTURER) || VENDOR.equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
