// Stand-in for the vendor union SDK's state recorder com.vivo.unionsdk.StateRecorder (not in the sources).
package com.vivo.unionsdk;

import android.content.Context;

public class StateRecorder {
    private static StateRecorder instance;
    private final Context context;

    private StateRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StateRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new StateRecorder(context);
        }
        return instance;
    }

    public void recordTime(long time) {
        context.getSharedPreferences("union_state", Context.MODE_PRIVATE).edit().putLong("pay_state_time", time).apply();
    }
}
