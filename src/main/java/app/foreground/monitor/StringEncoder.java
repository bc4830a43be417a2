package app.foreground.monitor;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes text the way this package decodes it (AdSdk, ConfigCache): UTF-8 bytes in URL-safe Base64 without line breaks. */
public class StringEncoder {

    public static String encode(String text) throws EncodeException {
        if (text == null) {
            throw new EncodeException("nothing to encode");
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static class EncodeException extends Exception {

        public EncodeException(String message) {
            super(message);
        }
    }
}
