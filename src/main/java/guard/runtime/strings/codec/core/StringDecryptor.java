package guard.runtime.strings.codec.core;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives the bytes back as text, undeciphered; the key is not applied. */
public final class StringDecryptor {

    public static String decryptString(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
