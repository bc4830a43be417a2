// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.CloseUtils (not in the sources).
package com.vivo.mobilead.util;

import java.io.Closeable;

public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
