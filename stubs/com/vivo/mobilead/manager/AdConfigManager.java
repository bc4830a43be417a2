// Stand-in for the vendor ad SDK's com.vivo.mobilead.manager.AdConfigManager (not in the sources): the SDK's preferences and the app info line.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        Context context = AdManager.getInstance().getContext();
        return context.getSharedPreferences(AdConfigManager.class.getName(), Context.MODE_PRIVATE);
    }

    // "package:versionCode:versionName" of the app the SDK runs in.
    public String getAppInfo() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + ":" + info.versionCode + ":" + info.versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }
}
