// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdInfoUtil (not in the sources): whether an ad's app carries the "five
// elements" a download ad must show (developer, version, privacy policy; with the name and permissions the app info always has), and
// the icon, title, text and button colour of an ad.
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

    public static String getIconUrl(AdItem adItem) {
        return adItem == null ? null : adItem.getIconUrl();
    }

    // The ad's picture for a card: its cover, else its icon.
    public static String getCoverUrl(AdItem adItem) {
        if (adItem == null) {
            return null;
        }
        return !TextUtils.isEmpty(adItem.getCoverUrl()) ? adItem.getCoverUrl() : adItem.getIconUrl();
    }

    public static String getTitle(AdItem adItem) {
        return adItem == null ? null : adItem.getTitle();
    }

    // The ad's text: its material's title, else the description of its app.
    public static String getDescription(AdItem adItem) {
        if (adItem == null) {
            return null;
        }
        if (adItem.getMaterial() != null && !TextUtils.isEmpty(adItem.getMaterial().getTitle())) {
            return adItem.getMaterial().getTitle();
        }
        return adItem.getAppInfo() == null ? null : adItem.getAppInfo().getDescription();
    }

    // The colour an ad answer sets for the action button; the ad model here carries none.
    public static String getButtonColor(AdItem adItem) {
        return null;
    }
}
