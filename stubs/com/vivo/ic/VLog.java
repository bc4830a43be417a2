// Stand-in for the vendor download library's logger com.vivo.ic.VLog (not in the sources): writes to android.util.Log.
package com.vivo.ic;

import android.util.Log;

public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
