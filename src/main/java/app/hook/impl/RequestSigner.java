/*
 * Computes an order signature. Non-empty values go in key order as k=v pairs joined by &, then "&"
 * plus the hex MD5 of the key is appended, and the whole string is hashed with MD5.
 */
package app.hook.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 联运支付的订单签名：参数按键排序、跳过空值，拼成 k=v&k=v，接上 "&" 与签名密钥的 MD5，再整体取 MD5（小写十六进制）
 */
public class RequestSigner {

    /**
     * Example: {b=2, a=1, c=""} gives "a=1&b=2&" + md5(key) before the final hash. With empty
     * params only "&" + md5(key) is hashed. A null key in the map makes the TreeMap copy throw.
     */
    public static String sign(HashMap<String, String> params, String signKey) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts keys in natural, case-sensitive String order, so "B" sorts before "a".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append('&').append(md5(signKey == null ? "" : signKey));
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, so %02x gives two digits; for example, byte -1
                // becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
