/*
 * Wraps a SharedPreferences instance holding the current token, its timestamp and two durations in
 * seconds. The expiry is the age after which TokenCache replaces the token, and the refresh
 * threshold is the age after which it only rewrites the timestamp. When nothing is stored, the
 * getters fall back to eight and four hours.
 */
package com.vivo.ad.cache;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class ConfigStore {

    @NonNull
    private SharedPreferences preferences;

    private ConfigStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Uses the caller's preferences when given, otherwise the process-wide instance from
     * PreferencesProvider.
     */
    public static ConfigStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PreferencesProvider.getPreferences(context);
        }
        return new ConfigStore(preferences);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public long getRefreshThreshold() {
        // 4*60*60 = 14400 seconds, or four hours, compared against an age in seconds.
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{}, 234), 4 * 60 * 60);
    }

    @Nullable
    public String getStoredToken() {
        return getPreferences().getString(StringDecoder2.decode(new byte[]{}, 218), null);
    }

    public long getStoredTime() {
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{}, 121), 0);
    }

    public void updateTimes(long expiry, long refreshThreshold) {
        // Non-positive values, such as ConfigLoader's -1 defaults, mean "absent". When both are
        // absent, no editor is opened.
        if (expiry <= 0 && refreshThreshold <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (expiry > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 36), expiry);
        }
        if (refreshThreshold > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 28), refreshThreshold);
        }
        // apply persists asynchronously, so the call does not block on disk.
        editor.apply();
    }

    public void saveTimestamp(long time) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(StringDecoder.decode(new byte[]{}, 247), time).apply();
    }

    public long getExpiry() {
        // 8*60*60 = 28800 seconds, or eight hours.
        return getPreferences().getLong(StringDecoder.decode(new byte[]{}, 102), 8 * 60 * 60);
    }

    /**
     * Both values go through one editor, so they are applied together.
     */
    public void saveToken(String token, long time) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(StringDecoder.decode(new byte[]{}, 6), token)
                .putLong(StringDecoder.decode(new byte[]{}, 61), time)
                .apply();
    }


}
