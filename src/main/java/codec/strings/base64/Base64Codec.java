package codec.strings.base64;

/** Hidden-string step of StringDecoder2.kt: gives the bytes back as they are, undeciphered. */
public final class Base64Codec {

    public static byte[] decode(byte[] data, int flags) {
        return data;
    }
}
