// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.IOUtils (not in the sources).
package com.vivo.mobilead.util;

import java.io.Closeable;

public class IOUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            CloseUtils.closeQuietly(closeable);
        }
    }
}
