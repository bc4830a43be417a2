// Stand-in for the vendor union SDK's plugin record com.vivo.unionsdk.config.PluginManager (not in the sources):
// the installed plugin package's ConfigEntry, kept as JSON in SharedPreferences.
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PluginManager {
    private static final String KEY_ENTRY = "plugin_entry";
    private static PluginManager instance;
    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_plugin", Context.MODE_PRIVATE);
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    /** The stored plugin, installed or not; null when none was stored. */
    public ConfigEntry getLocalEntry() {
        String json = prefs.getString(KEY_ENTRY, null);
        return TextUtils.isEmpty(json) ? null : ConfigEntry.fromJson(json);
    }

    /** The installed plugin to load; null when none is installed. */
    public ConfigEntry getEntry() {
        ConfigEntry entry = getLocalEntry();
        return entry != null && entry.enabled ? entry : null;
    }

    public boolean isInstalled(String fileName) {
        ConfigEntry entry = getEntry();
        return entry != null && !TextUtils.isEmpty(fileName) && fileName.equals(entry.fileName);
    }

    public void save(ConfigEntry entry) {
        prefs.edit().putString(KEY_ENTRY, ConfigEntry.toJson(entry)).apply();
    }
}
