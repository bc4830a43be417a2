package app.assets.secure;

import android.util.Base64;

/**
 * Base64 of byte arrays over android.util.Base64.
 */
public final class Base642 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // Null when the text is not Base64.
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
