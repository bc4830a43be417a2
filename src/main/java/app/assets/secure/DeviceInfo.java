/*
 * Reads facts about the device and app from an Android Context: a text label for the current
 * network, manifest meta-data values, the screen size class and resource ids looked up by name. It
 * can also switch an Activity's system UI to a full-screen mode, and it divides two doubles with
 * fixed decimal rounding. The methods are static and independent. getNetworkType, getMetaData and
 * the resource-id lookups return "" or 0 rather than throwing when the context is null.
 */
package app.assets.secure;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigDecimal;

import codec.strings.StringDecoder;

import static codec.strings.StringDecoder2.decryptString;

public final class DeviceInfo {
    public static String getNetworkType(Context context) {
        if (context != null) {
            // Returns "" when no network is active, or when the active one is neither connected
            // nor connecting.
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 231))).getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                // A network whose lower-cased type name matches one decoded name gets its own
                // label, and its subtype is never checked.
                if (ni.getTypeName().toLowerCase().equals(StringDecoder.decodeString(new byte[]{}, 18))) {
                    return StringDecoder.decodeString(new byte[]{}, 65);
                }
                // This default label stays for any subtype the switch does not list, such as 4 or
                // 11.
                String unknown = decryptString(new byte[]{}, 10);
                // For mobile networks the subtype is a TelephonyManager network type code, and
                // each listed code picks its own label.
                switch (ni.getSubtype()) {
                    case 3:
                        unknown = decryptString(new byte[]{}, 1);
                        break;
                    case 5:
                        unknown = StringDecoder.decodeString(new byte[]{}, 27);
                        break;
                    case 6:
                        unknown = decryptString(new byte[]{}, 246);
                        break;
                    case 7:
                        unknown = StringDecoder.decodeString(new byte[]{}, 141);
                        break;
                    case 8:
                        unknown = decryptString(new byte[]{}, 208);
                        break;
                    case 9:
                        unknown = decryptString(new byte[]{}, 35);
                        break;
                    case 10:
                        unknown = StringDecoder.decodeString(new byte[]{}, 107);
                        break;
                    case 12:
                        unknown = StringDecoder.decodeString(new byte[]{}, 46);
                        break;
                    case 13:
                        unknown = decryptString(new byte[]{}, 139);
                        break;
                    case 14:
                        unknown = StringDecoder.decodeString(new byte[]{}, 29);
                        break;
                    case 15:
                        unknown = decryptString(new byte[]{}, 68);
                        break;
                }
                return unknown;
            }
        }
        return "";
    }

    public static String getMetaData(Context context, String key) {
        String metaData = "";
        try {
            // Flag 128 is PackageManager.GET_META_DATA. If the manifest has no meta-data, the
            // bundle is null, and the NullPointerException is caught, leaving "".
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData.get(key) != null) {
                // The concatenation turns any stored type into text, so an integer value 5 comes
                // back as "5".
                metaData = "" + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static boolean isLargeScreen(Context context) {
        // Mask 15 keeps the size bits of screenLayout. Values 3 and up are the large and
        // extra-large classes; undefined (0), small (1) and normal (2) give false.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static int getResourceIdFromConfig(Context context) {
        int res_id = 0;
        if (context != null) {
            // The resource name and type come from decoded strings; the result is 0 when no
            // resource matches.
            res_id = getResourceId(context, StringDecoder.decodeString(new byte[]{}, 98), decryptString(new byte[]{}, 15));
        }
        return res_id;
    }

    public static int getResourceId(Context context, String key, String type) {
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        int resid = 0;
        try {
            // getIdentifier returns 0 when no resource has that name and type; a missing package
            // is logged and also gives 0.
            resid = packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(key, type, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resid;
    }

    public static void setImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sets one fixed bitmask of system UI visibility flags on the decor view; on versions
            // before KITKAT nothing changes.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static double divide(double v1, double v2, int keepBit) {
        // Going through Double.toString keeps the short decimal form, so 0.1 is divided as 0.1 and
        // not as its binary expansion. Rounding mode 4 is half-up at keepBit places: divide(2, 3,
        // 2) gives 0.67 and divide(10, 3, 2) gives 3.33. A zero divisor throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), keepBit, 4).doubleValue();
    }
}
