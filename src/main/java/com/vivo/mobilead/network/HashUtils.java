/*
 * Hashes a string's bytes with a MessageDigest whose algorithm name comes from StringDecoder2, and
 * returns the digest as lowercase hex, two characters per byte. The one static method keeps no
 * state, and any failure, such as an unavailable algorithm, is rethrown to the caller.
 */
package com.vivo.mobilead.network;

import codec.strings.StringDecoder2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /***
     * 计算摘要并返回小写十六进制字符串
     */
    public static final String digestHex(String str) throws NoSuchAlgorithmException {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on runtimes with different defaults.
            byte[] btInput = str.getBytes();
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder2.decryptString(
                    new byte[]{104, 77, 68, 49, 10},
                    201));
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();

            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char[] str1 = new char[j * 2];
            int k = 0;
            // Each byte gives two table characters, high nibble first. The unsigned shift plus
            // mask keeps negative bytes in 0..15, so byte -1 yields 'F','F', which toLowerCase
            // below turns into "ff".
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // 取出高4位
                str1[k++] = hexDigits[byte0 >>> 4 & 0xf];
                // 取出低4位
                str1[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str1).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }

}
