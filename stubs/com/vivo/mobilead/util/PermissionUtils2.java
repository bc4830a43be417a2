// Stand-in for the vendor ad SDK's location-permission helper com.vivo.mobilead.util.PermissionUtils2 (not in the sources):
// reads the location switch and providers, which the ad request reports after its two permission checks.
package com.vivo.mobilead.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {

    // Location state the vendor's location reader reports; nothing reports one here.
    public static int state;
    public static boolean stateUpdated;

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isDisabled(Context context) {
        LocationManager manager = manager(context);
        return manager == null || !manager.isLocationEnabled();
    }

    // The enabled location providers.
    public static List<String> getEntries(Context context) {
        LocationManager manager = manager(context);
        return manager == null ? new ArrayList<String>() : manager.getProviders(true);
    }
}
