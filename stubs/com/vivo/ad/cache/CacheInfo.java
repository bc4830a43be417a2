// Stand-in for the vendor ad SDK's com.vivo.ad.cache.CacheInfo (not in the sources): the bytes the app's cache directory holds.
package com.vivo.ad.cache;

import android.content.Context;

import java.io.File;

public class CacheInfo {

    public static String getInfo(Context context) {
        return String.valueOf(size(context.getCacheDir()));
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
