package app.assets.secure;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * The app's settings: asset folder names, Activity class names and flags that the manifest holds
 * as application meta-data. Also maps asset paths to their obfuscated names when the app ships
 * its asset folders under hashed names.
 */
public final class ConfigStore {
    // Meta-data flag: true when the asset folders are stored under obfuscated names.
    public static final String OBFUSCATION_KEY = "ASSET_OBFUSCATION";
    public static ConfigStore instance;

    public final Bundle metaData;

    public ConfigStore(Context context) {
        Bundle data = null;
        try {
            data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("ConfigStore", "no application info", e);
        }
        metaData = data != null ? data : new Bundle();
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    // The setting as text, or defValue when the manifest has none.
    public String getString(String key, String defValue) {
        Object value = metaData.get(key);
        return value != null ? String.valueOf(value) : defValue;
    }

    public String getValue(String key) {
        return getString(key, "");
    }

    public String getValue(String key, boolean defValue) {
        return getString(key, String.valueOf(defValue));
    }

    public boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isObfuscationEnabled() {
        return Boolean.parseBoolean(getValue(OBFUSCATION_KEY, false));
    }

    // The name the asset path is stored under: its hash when obfuscation is on, else the path.
    public String obfuscatePath(String path) {
        if (isObfuscationEnabled()) {
            return HashUtil.hashStringToHex(path);
        }
        return path;
    }
}
