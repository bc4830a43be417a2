// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.env.CellState (not in the sources): whether the device
// can't reach any network now (airplane mode on).
package com.vivo.mobilead.antifraud.env;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

public class CellState {

    public static boolean isBlocked() {
        Context context = AppContextHolder.context;
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
