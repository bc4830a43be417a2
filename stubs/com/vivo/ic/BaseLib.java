// Stand-in for the vendor download library's entry com.vivo.ic.BaseLib (not in the sources): keeps the application context and the caller's name.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {

    private static Context context;
    private static String name;

    public static void init(Context ctx, String callerName) {
        context = ctx == null ? null : ctx.getApplicationContext();
        name = callerName;
    }

    public static Context getContext() {
        return context;
    }

    public static String getName() {
        return name;
    }
}
