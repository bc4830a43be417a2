// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DeviceUtil2 (not in the sources).
package com.vivo.mobilead.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceUtil2 {

    // Hex MD5 of the key (the cache key of a URL).
    public static String hashKey(String key) {
        if (key == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }
}
