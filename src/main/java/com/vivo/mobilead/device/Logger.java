/*
 * Forwards an object's text to app.assets.secure.Logger.d under a fixed tag, but only while the
 * static enabled flag is true; a null object logs a fixed StringDecoder string.
 */
package com.vivo.mobilead.device;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

public final class Logger {
    private static boolean enabled = false;

    public static void log(final Object obj) {
        if (!enabled) {
            return;
        }
        String msg = obj == null ? StringDecoder.decryptString(new byte[]{}, 87) : obj.toString();
        app.assets.secure.Logger.d(StringDecoder2.decryptString(new byte[]{},
                76), msg);
    }
}
