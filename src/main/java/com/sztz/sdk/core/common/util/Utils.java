package com.sztz.sdk.core.common.util;

import app.analytics.SdkLauncher;
import app.assets.secure.MetaValues;
import app.assets.secure.MmkvStore;
import app.prefs.facade.SettingsFacade;

import android.content.pm.ApplicationInfo;

/**
 * Values the analytics code adds to its events: the channel, the debug flag, the player's account
 * id and the common parameters sent with every event.
 */
public class Utils {
    // Settings (manifest meta-data) holding the common event parameters; "" when the manifest has none.
    public static final String BASE_PARAM_KEY = "STAT_BASE_PARAM";
    public static final String OPTIONAL_PARAM_KEY = "STAT_OPTIONAL_PARAM";
    public static final String EXTRA_PARAM_KEY = "STAT_EXTRA_PARAM";
    public static final String TRAILING_PARAM_KEY = "STAT_TRAILING_PARAM";
    // Settings holding the values the Umeng bridge agent adds to its events; "" when the manifest has none.
    public static final String PRIMARY_STAT_KEY = "STAT_PRIMARY_VALUE";
    public static final String SECONDARY_STAT_KEY = "STAT_SECONDARY_VALUE";
    public static final String TERTIARY_STAT_KEY = "STAT_TERTIARY_VALUE";
    public static final String OPTIONAL_STAT_KEY = "STAT_OPTIONAL_VALUE";
    public static final String EXTRA_STAT_KEY = "STAT_EXTRA_VALUE";
    // Store key of the player's account id.
    public static final String ACCOUNT_ID_KEY = "account_id";

    // The channel from the manifest meta-data, "" when there is none.
    public static String getChannel() {
        return MetaValues.getChannel(SdkLauncher.getInstance().getContextSafe());
    }

    // 1 for a debuggable build of the app, else 0.
    public static int getDebugFlag() {
        ApplicationInfo info = SdkLauncher.getInstance().getContextSafe().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    // The player's account id as stored, "" when none is stored.
    public static String getAccountId() {
        return MmkvStore.getString(ACCOUNT_ID_KEY, "");
    }

    public static String getBaseParam() {
        return SettingsFacade.shared().getValue(BASE_PARAM_KEY);
    }

    public static String getOptionalParam() {
        return SettingsFacade.shared().getValue(OPTIONAL_PARAM_KEY);
    }

    public static String getExtraParam() {
        return SettingsFacade.shared().getValue(EXTRA_PARAM_KEY);
    }

    public static String getTrailingParam() {
        return SettingsFacade.shared().getValue(TRAILING_PARAM_KEY);
    }

    public static String getPrimaryStatValue() {
        return SettingsFacade.shared().getValue(PRIMARY_STAT_KEY);
    }

    public static String getSecondaryStatValue() {
        return SettingsFacade.shared().getValue(SECONDARY_STAT_KEY);
    }

    public static String getTertiaryStatValue() {
        return SettingsFacade.shared().getValue(TERTIARY_STAT_KEY);
    }

    public static String getOptionalStatValue() {
        return SettingsFacade.shared().getValue(OPTIONAL_STAT_KEY);
    }

    public static String getExtraStatValue() {
        return SettingsFacade.shared().getValue(EXTRA_STAT_KEY);
    }
}
