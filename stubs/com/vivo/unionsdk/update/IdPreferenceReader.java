// Stand-in for the vendor union SDK's config store com.vivo.unionsdk.update.IdPreferenceReader (not in the sources): the remote config map in SharedPreferences.
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class IdPreferenceReader {
    private final SharedPreferences prefs;

    public IdPreferenceReader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_remote_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void saveMap(Map<String, String> map) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
