package com.sdk.core.device.info.util;

import app.analytics.SdkLauncher;
import app.assets.secure.DeviceInfo;
import app.assets.secure.MetaValues;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/** App and device facts that the message-list request (ConfigLoader2) carries, and its address. */
public class Utils {
    /** Application meta-data that holds the app's key on the message server. */
    public static final String APP_KEY_META = "APP_KEY";

    public static String getAppKey() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        return context == null ? "" : DeviceInfo.getMetaData(context, APP_KEY_META);
    }

    public static String getChannel() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        return context == null ? "" : MetaValues.getChannel(context);
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's Android id, "" when unknown. */
    public static String getDeviceId() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** The server address and the path joined by one '/'. */
    public static String buildUrl(String host, String path) {
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        if (TextUtils.isEmpty(path)) {
            return host;
        }
        if (host.endsWith("/") || path.startsWith("/")) {
            return host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;
        }
        return host + "/" + path;
    }
}
