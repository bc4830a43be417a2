package app.foreground.monitor;

import codec.strings.TextDecoder;

public class AdConstants {
    public static final String FIXED_TEXT = TextDecoder.decode(new byte[]{-123, -75}, 245);

    public static long getVersionCode() {
        return 15L;
    }
}
