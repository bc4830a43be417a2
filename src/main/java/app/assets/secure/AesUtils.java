/*
 * Encrypts and decrypts strings with a symmetric block cipher, and adds Base64 text wrappers on
 * top of the byte-level encrypt and decrypt. Both directions turn the key string into the same
 * 16-byte array through toKeyBytes and use that array as both the key and the IV, so a round trip
 * needs the identical key string. Errors are caught rather than thrown: the byte methods return
 * null and the Base64 methods return an empty string.
 */
package app.assets.secure;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import codec.strings.StringDecoder;

import static codec.strings.StringDecoder2.decryptString;

public class AesUtils {
    /**
     * encrypt and toKeyBytes both use this charset, so changing it changes the derived key bytes
     * and the plaintext encoding together.
     */
    public static Charset charset = Charset.forName(StringDecoder.decodeString(new byte[]{}, 37));

    static {
        // Results are discarded.
        StringDecoder.decodeString(new byte[]{}, 81);
        decryptString(new byte[]{}, 5);
    }

    public static String encryptToBase64(String content, String key) {
        byte[] encrypted = encrypt(content, key);
        // Flag 2 is Base64.NO_WRAP, which gives one line with no trailing newline; a null from
        // encrypt becomes "".
        return encrypted != null ? new String(Base64.encode(encrypted, 2)) : "";
    }

    public static String decryptFromBase64(String base64EncryptStr, String key) {
        if (TextUtils.isEmpty(base64EncryptStr)) {
            return "";
        }
        String deString;
        try {
            deString = "";
            // The Base64 text is read with the platform default charset, and the result built
            // below uses the default charset too, not the charset field.
            byte[] decryptBytes = Base64.decode(base64EncryptStr.getBytes(), 2);
            if (decryptBytes != null) {
                byte[] deBytes = decrypt(decryptBytes, key);
                if (deBytes != null) {
                    deString = new String(deBytes);
                }
            }
        } catch (Exception e) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and that ends
            // here as "".
            return "";
        }
        return deString;
    }

    public static byte[] encrypt(String content, String key) {
        try {
            byte[] bytesKey = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(bytesKey, decryptString(new byte[]{}, 3));
            Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(new byte[]{}, 165));
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(bytesKey));
            return cipher.doFinal(content.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the first 16 bytes of the key in charset and pads a shorter key with byte 48; for
     * example "abc" gives its three bytes followed by thirteen 48s, and a longer key is cut at 16
     * bytes. A null key throws NullPointerException, which encrypt and decrypt catch before
     * returning null.
     */
    public static byte[] toKeyBytes(String keyStr) {
        byte[] keyAllBytes = keyStr.getBytes(charset);
        byte[] tempBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (keyAllBytes.length > i) {
                tempBytes[i] = keyAllBytes[i];
            } else {
                tempBytes[i] = (byte) 48;
            }
        }
        return tempBytes;
    }

    public static byte[] decrypt(byte[] enBytes, String key) {
        try {
            byte[] bytesKey = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(bytesKey, decryptString(new byte[]{}, 187));
            Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(new byte[]{}, 114));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(bytesKey));
            // A wrong key or altered input usually fails the padding check here, so the method
            // returns null.
            return cipher.doFinal(enBytes);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
