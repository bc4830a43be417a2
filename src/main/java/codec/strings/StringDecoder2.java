package codec.strings;

/** Hidden-string decoder: the class form of the top-level decryptString in StringDecoder2.kt. */
public final class StringDecoder2 {

    public static String decryptString(byte[] data, int key) {
        return StringDecoder2Kt.decryptString(data, key);
    }

    public static String decode(byte[] data, int key) {
        return decryptString(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return decryptString(data, key);
    }

    public static String nulls(byte[] data, int key) {
        return decryptString(data, key);
    }

    /** The form AdRouter calls: StringDecoder2.StringDecoder.decryptString. */
    public static final class StringDecoder {

        public static String decryptString(byte[] data, int key) {
            return codec.strings.StringDecoder.decryptString(data, key);
        }
    }
}
