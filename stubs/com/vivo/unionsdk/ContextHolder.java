// Stand-in for the vendor union SDK's context holder com.vivo.unionsdk.ContextHolder (not in the sources).
package com.vivo.unionsdk;

import android.content.Context;

public class ContextHolder {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SdkGlobals.packageName = appContext.getPackageName();
    }

    public static Context getContext() {
        return appContext;
    }
}
