// Stand-in for the vendor ad SDK's com.vivo.mobilead.nnative.NativeWarmup (not in the sources): warms up the next native ad load once
// an ad is shown; loading ads needs the vendor's ad server, which can't be had, so there is nothing to warm up.
package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.LogUtil;

public class NativeWarmup {

    public static void preload() {
        LogUtil.d(NativeWarmup.class.getSimpleName(), "no ad server to preload from");
    }
}
