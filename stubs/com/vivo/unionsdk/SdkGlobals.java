// Stand-in for the vendor union SDK's globals com.vivo.unionsdk.SdkGlobals (not in the sources).
package com.vivo.unionsdk;

public class SdkGlobals {
    /** Package of the hosting app, set by ContextHolder.init. */
    public static String packageName;
}
