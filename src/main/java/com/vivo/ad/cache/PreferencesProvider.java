/*
 * Opens one SharedPreferences file on first use and caches it for the process. Double-checked
 * locking on a volatile field means concurrent first callers open it only once.
 */
package com.vivo.ad.cache;

import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PreferencesProvider {

    private static volatile SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PreferencesProvider.class) {
                if (preferences == null) {
                    String sp = StringDecoder2.decode(new byte[]{}, 206);
                    // Mode 0 is Context.MODE_PRIVATE. Only the Context from the first call is ever
                    // used.
                    preferences = context.getSharedPreferences(sp, 0);
                }
            }
        }
        return preferences;
    }
}
