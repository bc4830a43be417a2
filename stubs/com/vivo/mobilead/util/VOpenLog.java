// Stand-in for the vendor ad SDK's open-log helper com.vivo.mobilead.util.VOpenLog (not in the sources): writes to android.util.Log.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
