// Stand-in for the vendor union SDK's error monitor com.vivo.unionsdk.dynamic.stability.StabilityMonitor (not in the sources):
// errors are logged; the vendor's crash upload is not part of this build.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class StabilityMonitor {
    private static final StabilityMonitor INSTANCE = new StabilityMonitor();

    public static StabilityMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }

    /** Records a caught error; crash is set for one that ends the call. */
    public void report(Throwable throwable, boolean crash) {
        LOG.e("StabilityMonitor", crash ? "crash" : "error", throwable);
    }
}
