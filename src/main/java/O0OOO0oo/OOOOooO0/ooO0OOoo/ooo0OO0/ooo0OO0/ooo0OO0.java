package O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives the bytes back as text, undeciphered; the key is not applied. */
public final class ooo0OO0 {

    public static String ooo0OO0(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
