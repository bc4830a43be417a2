package app.protect.strings.codec.impl;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives the bytes back as text, undeciphered; the key is not applied. */
public final class StringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
