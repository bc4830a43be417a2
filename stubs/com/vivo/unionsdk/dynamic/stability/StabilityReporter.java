// Stand-in for the vendor union SDK's load statistics com.vivo.unionsdk.dynamic.stability.StabilityReporter (not in the sources):
// the figures are logged; the vendor's statistics server is not part of this build.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    public static class StabilityInfo {
        public long dispatchTime;
        public long loadTime;
        public long initTime;

        @Override
        public String toString() {
            return "dispatch=" + dispatchTime + "ms load=" + loadTime + "ms init=" + initTime + "ms";
        }
    }

    public static void report(Context context, int loadType, StabilityInfo info) {
        LOG.i(TAG, "client load type " + loadType + ": " + info);
    }

    public static void report(Context context, int state, String packageName, int kind) {
        LOG.i(TAG, "plugin " + packageName + " state " + state + " kind " + kind);
    }

    public static void reportInstallStart(Context context, String version) {
        LOG.i(TAG, "plugin install start " + version);
    }

    public static void reportInstallResult(Context context, int result, int code, String version) {
        LOG.i(TAG, "plugin install " + version + " result " + result + " code " + code);
    }
}
