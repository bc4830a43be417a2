/*
 * Checks at runtime that the host app's manifest declares what this code needs, and throws
 * IllegalStateException when it does not. checkActivity resolves an explicit intent for a named
 * activity inside the app's own package. checkPermissions walks RequiredPermissions.PERMISSIONS
 * and requires each entry to be a requested permission, using hasRequestedPermission. The methods
 * keep no state, so they can be called in any order.
 */
package com.vivo.mobilead.util.permission;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

public class ManifestChecker {

    private static String TAG = "CheckManifestUtils";

    /**
     * Returns true or throws, never false. The intent names the app's own package explicitly, so a
     * null ResolveInfo means the package manager found no matching activity there.
     */
    public static boolean checkActivity(Context context, String activityFullName) {

        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();

        intent.setClassName(context.getPackageName(), activityFullName);
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);

        if (resolveInfo == null) {

            Log.i(TAG, activityFullName + StringDecoder2.decryptString(new byte[]{}, 5));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 229) + activityFullName + StringDecoder.decode(new byte[]{}, 38));

        }
        return true;

    }

    /**
     * The first permission missing from the manifest throws, and later ones go unchecked. On API
     * 23 and above, a declared permission that is not granted is only logged, not thrown.
     */
    public static void checkPermissions(Context context) {

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        int result;

        for (String permission : RequiredPermissions.PERMISSIONS) {
            if (!hasRequestedPermission(permission, context)) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 84));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 216) + permission + StringDecoder.decode(new byte[]{}, 176));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                result = pm.checkPermission(permission, packageName);
                if (result == PackageManager.PERMISSION_DENIED) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 20) + permission);
                }
            }

        }
    }

    /**
     * Compares against the PackageInfo requested list with an exact, case-sensitive match. Returns
     * false when the manifest requests nothing (null array) and also when the lookup throws, so
     * checkPermissions treats a lookup failure like an undeclared permission.
     */
    public static boolean hasRequestedPermission(String permission, Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (null != requestedPermissions) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
