// Stand-in for the vendor ad SDK's parameter cipher com.vivo.mobilead.util.KeyCipher (not in the sources):
// AES with a key made once per process (the vendor's key is not in the sources).
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KeyCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final KeyCipher INSTANCE = new KeyCipher();

    private final byte[] key = new byte[16];

    private KeyCipher() {
        new SecureRandom().nextBytes(key);
    }

    public static KeyCipher getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        return key.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public String decrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = cipher.doFinal(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    public Map<String, String> decryptToMap(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), decrypt(entry.getValue(), key));
            }
        }
        return result;
    }
}
