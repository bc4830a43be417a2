package codec.strings.runtime.core.decode;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives the bytes back as text, undeciphered; the key is not applied. */
public final class StringCodec {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
