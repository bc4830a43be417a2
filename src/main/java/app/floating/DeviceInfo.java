/*
 * Reports the app's version code and the screen's pixel size, choosing the platform API by SDK
 * level. getPhysicalScreenSize uses window metrics on API 30 and up and the default display's real
 * size on API 21 to 29. Below API 21 it falls back to resource display metrics.
 */
package app.floating;

import app.assets.secure.Logger;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.RequiresApi;

public class DeviceInfo {

    private static final String TAG = null;

    /**
     * From API 28 the long version code is returned, which also carries the major version in its
     * upper 32 bits. Older releases return the int versionCode widened to long. An unknown package
     * is logged and gives 0.
     */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pInfo.getLongVersionCode();
            } else {
                return pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(ByteArrayDecoder.decode(new byte[]{}, 254), ByteArrayDecoder.decode(new byte[]{}, 51) + e.getMessage());
            return 0;
        }
    }

    /**
     * Width and height start at -1, and only -1 triggers the display-metrics fallback. For
     * example, on API 26 a real size of 1080×2340 is returned as (1080, 2340), while on API 19
     * both stay -1 and widthPixels/heightPixels are used. A 0×0 result from a helper is returned
     * as is.
     */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        int width = -1, height = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Size realSize = getPhysicalScreenSize30(context);
            width = realSize.getWidth();
            height = realSize.getHeight();
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 231), StringDecoder2.decryptString(new byte[]{}, 87) + realSize.getWidth() + StringDecoder2.decryptString(new byte[]{}, 194) + realSize.getHeight());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Size realSize = getPhysicalScreenSize29(context);
            width = realSize.getWidth();
            height = realSize.getHeight();
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 170), ByteArrayDecoder.decode(new byte[]{}, 176) + realSize.getWidth() + StringDecoder2.decryptString(new byte[]{}, 228) + realSize.getHeight());
        }

        // Fall back to the display metrics when the real size is unavailable
        if (width == -1 || height == -1) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
            return new Pair<>(width, height);
        }
        return new Pair<>(width, height);
    }

    /**
     * getRealSize includes system decoration areas. A null WindowManager gives 0×0.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static Size getPhysicalScreenSize29(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder2.decryptString(new byte[]{}, 126));
        if (wm != null) {
            Point p = new Point();
            wm.getDefaultDisplay().getRealSize(p);
            return new Size(p.x, p.y);
        }
        return new Size(0, 0);
    }

    /**
     * The bounds describe the current window, which in split-screen can be smaller than the whole
     * display. A null WindowManager gives 0×0.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private static Size getPhysicalScreenSize30(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder2.decryptString(new byte[]{}, 252));
        if (wm != null) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            return new Size(metrics.getBounds().width(), metrics.getBounds().height());
        }
        return new Size(0, 0);
    }

    /**
     * True for SDK 25 (N_MR1) and every lower level, so 7.0 and 7.1 also count.
     */
    public static boolean isLowerThenAndroid7() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return true;
        }
        return false;
    }
}
