/*
 * Reads three build settings of the package (flavor, feature list and market app) from the shared
 * settings facade by fixed keys. It also opens this app's details page in an app market.
 */
package com.platform.common.tools.support.util;

import app.assets.secure.Logger;
import app.prefs.facade.SettingsFacade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 渠道包的构建信息（风味、功能列表、应用市场）与打开应用市场。
 * 这些值是应用的设置（清单 meta-data），缺省为空串。
 */
public class Utils {
    /**
     * Log tag for the warning that openMarket writes when it fails.
     */
    public static final String TAG = "Utils";
    // 设置键：包的风味（决定退出框文字）
    public static final String FLAVOR_KEY = "FLAVOR";
    // 设置键：包开启的功能列表
    public static final String FEATURES_KEY = "FEATURES";
    // 设置键：评价/下载用的应用市场（市场应用的包名）
    public static final String MARKET_KEY = "MARKET_INFO";

    public static String getFlavor() {
        return SettingsFacade.shared().getValue(FLAVOR_KEY);
    }

    public static String getFeatures() {
        return SettingsFacade.shared().getValue(FEATURES_KEY);
    }

    public static String getMarketInfo() {
        return SettingsFacade.shared().getValue(MARKET_KEY);
    }

    // 打开本应用在应用市场的详情页；marketInfo 非空时交给该市场应用打开。打开了返回 true
    public static boolean openMarket(Activity activity, String marketInfo) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            // When marketInfo is null or empty, the intent stays implicit and the system picks a
            // handler. Otherwise setPackage limits it to that one market app.
            if (!TextUtils.isEmpty(marketInfo)) {
                intent.setPackage(marketInfo);
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logWarning(TAG, "openMarket failed: " + e);
            return false;
        }
    }
}
