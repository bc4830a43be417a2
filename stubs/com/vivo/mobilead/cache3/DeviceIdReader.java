// Stand-in for the vendor ad SDK's com.vivo.mobilead.cache3.DeviceIdReader (not in the sources): the vendor device's ids read
// through AdStatsReporter (the id provider, queried on its worker thread); null when the reporter is off or no provider answers.
package com.vivo.mobilead.cache3;

import android.content.Context;

public class DeviceIdReader {

    // The provider row the reporter queries without a key and itself leaves unused (type 3).
    private static final int STATUS_QUERY = 3;

    public static String readOaid(Context context) {
        AdStatsReporter reporter = AdStatsReporter.getInstanceIfEnabled(context);
        return reporter == null ? null : reporter.loadPrimaryId();
    }

    public static String readVaid(Context context) {
        AdStatsReporter reporter = AdStatsReporter.getInstanceIfEnabled(context);
        return reporter == null ? null : reporter.loadSecondaryId();
    }

    public static String readSdkStatus(Context context) {
        AdStatsReporter reporter = AdStatsReporter.getInstanceIfEnabled(context);
        return reporter == null ? null : AdStatsReporter.getCacheStore().queryStringValue(STATUS_QUERY, null);
    }
}
