// Stand-in for the vendor union SDK's activity filter com.vivo.unionsdk.ActivityNameFilter (not in the sources).
package com.vivo.unionsdk;

import android.text.TextUtils;

public class ActivityNameFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    /** True for an activity of the SDK itself. */
    public static boolean matches(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        for (String prefix : SDK_PACKAGES) {
            if (activityName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** True for an activity of the hosting app, the ones the SDK tracks as foreground. */
    public static boolean isFiltered(String activityName) {
        return !TextUtils.isEmpty(activityName) && !matches(activityName);
    }
}
