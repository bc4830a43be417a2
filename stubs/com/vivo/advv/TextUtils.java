// Stand-in for the vendor template engine's com.vivo.advv.TextUtils (not in the sources): the engine's empty-text check.
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
