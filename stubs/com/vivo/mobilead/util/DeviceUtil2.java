// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DeviceUtil2 (not in the sources).
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;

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

    // The device id the SDK reports with (Android hands apps none, so it is empty).
    public static String getDeviceId() {
        Context context = AdManager2.getInstance().getContext();
        return context == null ? "" : DeviceInfo.getInstance(context).getDeviceId();
    }
}
