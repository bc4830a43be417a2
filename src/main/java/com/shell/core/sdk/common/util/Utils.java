package com.shell.core.sdk.common.util;

import app.analytics.SdkLauncher;
import app.assets.secure.DeviceInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Device and build facts that the start screen shows or checks: the device model (some models get
 * the display-cutout mode), the channel code printed on the start screen, and a one-line summary
 * for the debug screen.
 */
public class Utils {
    /** Manifest meta-data (on the application) that holds the channel code. */
    public static final String CHANNEL_META_KEY = "CHANNEL";

    /** The device model, e.g. the value that the start-screen config compares to turn the cutout mode on. */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The channel code from the application's meta-data; "" when the manifest has none. */
    public static String getChannelCode() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        if (context == null) {
            return "";
        }
        return DeviceInfo.getMetaData(context, CHANNEL_META_KEY);
    }

    /** Package, version, channel, device and Android level in one line. */
    public static String getDebugInfo() {
        StringBuilder sb = new StringBuilder();
        Context context = SdkLauncher.getInstance().getContextSafe();
        if (context != null) {
            sb.append("package=").append(context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append(" version=").append(info.versionName).append('(').append(info.versionCode).append(')');
            } catch (Exception e) {
                sb.append(" version=?");
            }
            sb.append(" channel=").append(getChannelCode());
        }
        sb.append(" model=").append(getModel())
                .append(" manufacturer=").append(Build.MANUFACTURER)
                .append(" sdk=").append(Build.VERSION.SDK_INT);
        return sb.toString().trim();
    }
}
