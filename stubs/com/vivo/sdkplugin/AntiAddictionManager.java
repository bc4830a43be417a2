// Stand-in for the vendor plugin's play-time control com.vivo.sdkplugin.AntiAddictionManager (not in the sources):
// the vendor's anti-addiction service is not part of this build; a request is logged.
package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String packageName, boolean needAuth) {
        LOG.w("AntiAddictionManager", "no anti-addiction service for " + packageName + ", auth " + needAuth);
    }
}
