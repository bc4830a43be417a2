// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.cache.IdCache (not in the sources): the local device
// fingerprint the server id request sends (device build, Android id, the stored ids when bit 2 of the flags is set), and the
// last one built.
package com.vivo.mobilead.antifraud.cache;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;

public class IdCache {

    private static final IdCache INSTANCE = new IdCache();

    private volatile String cachedId;

    public static IdCache getInstance() {
        return INSTANCE;
    }

    public String getIdForFlags(int flags) {
        JSONObject json = new JSONObject();
        try {
            json.put("flags", flags);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            Context context = AppContextHolder.context;
            if (context != null) {
                json.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            }
            if ((flags & 2) != 0) {
                json.put("storedId", DeviceIdStore.getInstance().getAnyId());
            }
        } catch (Exception ignored) {
        }
        cachedId = json.toString();
        return cachedId;
    }

    public String getCachedId() {
        return cachedId;
    }
}
