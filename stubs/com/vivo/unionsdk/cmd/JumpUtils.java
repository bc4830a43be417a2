// Stand-in for the vendor union SDK's page jumps com.vivo.unionsdk.cmd.JumpUtils (not in the sources).
// The targets (the SDK's client container activity, the vendor app's and game centre's pages) are not part of this build,
// so a jump is logged and not made, as when the target is not installed.
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static void jumpTo(Activity activity, int pageType, String packageName, HashMap<String, String> params) {
        LOG.w(TAG, "no target for page " + pageType + " of " + packageName + " " + params);
    }

    public static void jumpTo(Activity activity, String uri, String packageName, HashMap<String, String> params) {
        LOG.w(TAG, "no target for " + uri + " of " + packageName + " " + params);
    }

    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        LOG.w(TAG, "no client activity for " + url + " of " + packageName + " " + params);
    }

    public static void jumpToGameCenter(Activity activity, String uri, String packageName, Map<String, String> params) {
        LOG.w(TAG, "no game centre for " + uri + " of " + packageName + " " + params);
    }
}
