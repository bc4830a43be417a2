// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AppChecker (not in the sources): whether the app an ad promotes is installed.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager2;

public class AppChecker {

    public static boolean isAppInstalled(AdItem adItem) {
        if (adItem == null || adItem.getAppInfo() == null) {
            return false;
        }
        return PackageUtil.isInstalled(AdManager2.getInstance().getContext(), adItem.getAppInfo().getPackageName());
    }
}
