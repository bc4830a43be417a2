package sdk.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the ad SDK helpers read and write text in. */
public class Charsets {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
