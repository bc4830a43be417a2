// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.PackageUtil (not in the sources): whether an app is installed, opening it or
// the ad's deep link, and handing an app ad's download to the download task.
package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;

public class PackageUtil {

    private static final String TAG = PackageUtil.class.getSimpleName();

    // Why a deep link did not open.
    public static final int DEEPLINK_NONE = 1;
    public static final int DEEPLINK_NO_APP = 2;

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    // Opens the ad's deep link in the app that handles it.
    public static DeepLinkResult tryOpenDeepLink(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int sourceType) {
        String url = adItem == null ? null : adItem.getDeepLinkUrl();
        if (context == null || TextUtils.isEmpty(url)) {
            return new DeepLinkResult(false, DEEPLINK_NONE, "no deep link");
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return new DeepLinkResult(true, 0, "");
        } catch (ActivityNotFoundException e) {
            return new DeepLinkResult(false, DEEPLINK_NO_APP, String.valueOf(e.getMessage()));
        }
    }

    public static void launchDownload(Context context, AdItem adItem, AdConfig config) {
        AdDownloader.startDownload(context, adItem, config);
    }

    // Opens the installed app by its launcher entry.
    public static void openPackage(Context context, String packageName, AdItem adItem, String posId, String adIndex, String sourceType) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            LogUtil.d(TAG, "no launcher entry in " + packageName);
            return;
        }
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The number a text holds, or the default when it holds none.
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // The flag at a 1-based bit position of a flags value: 1 when set, else 0.
    public static int parseFlag(int flags, int position) {
        return (flags >> (position - 1)) & 1;
    }

    // Opens an ad as its detail: the deep link when that opens, else its landing page in the browser, else what a click on an app ad
    // does (AdDownloader). The ids, scene, page and play position are what the vendor's report of the opening carries.
    public static void openAd(Context context, AdItem adItem, boolean fromButton, boolean playable, BackUrlInfo backUrlInfo, String requestId,
                              int index, int scene, int adPosition, boolean completed, String page, int position, boolean autoOpen,
                              int behaviorClickType) {
        if (context == null || adItem == null || tryOpenDeepLink(context, adItem, backUrlInfo, scene).success) {
            return;
        }
        String landingUrl = adItem.getLandingInfo() == null ? null : adItem.getLandingInfo().getLandingUrl();
        if (!TextUtils.isEmpty(landingUrl)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (ActivityNotFoundException e) {
                LogUtil.d(TAG, "no browser for " + landingUrl);
            }
        }
        AdDownloader.startDownload(context, adItem, new AdConfig().setRequestId(requestId).setAdPosition(adPosition).setSourceType(scene));
    }

    public static void openAd(Context context, AdItem adItem, boolean fromButton, boolean playable, BackUrlInfo backUrlInfo, String requestId,
                              int index, int scene, int adPosition, boolean completed, String page, int position, boolean autoOpen) {
        openAd(context, adItem, fromButton, playable, backUrlInfo, requestId, index, scene, adPosition, completed, page, position, autoOpen, -1);
    }
}
