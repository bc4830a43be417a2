// Stand-in for the vendor ad SDK's com.vivo.mobilead.cache.CacheUtil (not in the sources).
package com.vivo.mobilead.cache;

public class CacheUtil {

    public static void checkNotNull(Object... objects) {
        if (objects == null) {
            throw new NullPointerException();
        }
        for (Object object : objects) {
            if (object == null) {
                throw new NullPointerException();
            }
        }
    }
}
