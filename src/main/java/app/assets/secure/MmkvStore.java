package app.assets.secure;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.SdkLauncher;

/**
 * The app's default key-value store. MMKV's native library does not load here, so the store
 * keeps its values in SharedPreferences, each write seen at once by the next read.
 */
public final class MmkvStore {
    public static final String STORE_NAME = "mmkv.default";
    public static MmkvStore defaultStore;

    public final SharedPreferences prefs;

    public MmkvStore(Context context) {
        prefs = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MmkvStore getMMKV() {
        if (defaultStore == null) {
            defaultStore = new MmkvStore(SdkLauncher.getInstance().getContextSafe());
        }
        return defaultStore;
    }

    // MMKV answers a read of any type: a value stored under another type reads as the default.
    private static <T> T read(String key, Class<T> type, T defValue) {
        Object value = getMMKV().prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static String getString(String key, String defValue) {
        return read(key, String.class, defValue);
    }

    public static void putString(String key, String value) {
        getMMKV().prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return read(key, Integer.class, defValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().prefs.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return read(key, Long.class, defValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().prefs.edit().putLong(key, value).apply();
    }
}
