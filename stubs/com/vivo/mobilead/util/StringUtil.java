// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.StringUtil (not in the sources): a text from a format and its arguments; the
// format itself when it does not fit the arguments.
package com.vivo.mobilead.util;

import java.util.IllegalFormatException;

public class StringUtil {

    public static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
