// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdInfoUtil (not in the sources): whether an ad's app carries the "five
// elements" a download ad must show (developer, version, privacy policy; with the name and permissions the app info always has).
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;

public class AdInfoUtil {

    public static boolean shouldShowFiveElements(AdItem adItem) {
        AdAppInfo appInfo = adItem == null ? null : adItem.getAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getDeveloper()) && !TextUtils.isEmpty(appInfo.getVersionName())
                && !TextUtils.isEmpty(appInfo.getPrivacyUrl());
    }
}
