// Stand-in for the vendor union SDK's preferences com.vivo.unionsdk.ChannelPrefs (not in the sources): channel, uuid, check time and flags in SharedPreferences.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class ChannelPrefs {
    private static final String PREFS = "union_channel_prefs";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_LAST_CHECK = "last_check_time";

    private static ChannelPrefs instance;
    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /** 0: failed, 1: use the channel, 2: use the server result. */
    public int getChannelStatus() {
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_CHANNEL_STATUS, status).apply();
    }

    /** Whether the server has confirmed the channel of this app; def until a status is stored. */
    public boolean isChannelEnabled(String packageName, boolean def) {
        if (!prefs.contains(KEY_CHANNEL_STATUS)) {
            return def;
        }
        return getChannelStatus() == 1;
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, "");
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public long getLastCheckTime() {
        return prefs.getLong(KEY_LAST_CHECK, 0L);
    }

    public void setLastCheckTime(long time) {
        prefs.edit().putLong(KEY_LAST_CHECK, time).apply();
    }
}
