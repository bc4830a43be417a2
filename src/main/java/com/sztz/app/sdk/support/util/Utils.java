package com.sztz.app.sdk.support.util;

import app.prefs.facade.SettingsFacade;

/**
 * The tag and the three values that PluginDispatcher.limitedEvent adds to a limited event. They are
 * app settings (manifest meta-data): the tag "" and each value 0 when the manifest has none.
 */
public class Utils {
    public static final String TAG_KEY = "LIMITED_EVENT_TAG";
    public static final String FIRST_VALUE_KEY = "LIMITED_EVENT_FIRST";
    public static final String SECOND_VALUE_KEY = "LIMITED_EVENT_SECOND";
    public static final String THIRD_VALUE_KEY = "LIMITED_EVENT_THIRD";

    public static String limitedEventTag() {
        return SettingsFacade.shared().getValue(TAG_KEY);
    }

    public static int limitedEventFirstValue() {
        return intValue(FIRST_VALUE_KEY);
    }

    public static int limitedEventSecondValue() {
        return intValue(SECOND_VALUE_KEY);
    }

    public static int limitedEventThirdValue() {
        return intValue(THIRD_VALUE_KEY);
    }

    private static int intValue(String key) {
        try {
            return Integer.parseInt(SettingsFacade.shared().getValue(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
