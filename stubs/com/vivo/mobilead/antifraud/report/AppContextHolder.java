// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.report.AppContextHolder (not in the sources): the
// application context the anti-fraud code reads (set by VivoAntiFraud.init) and the server device id once known.
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public class AppContextHolder {

    public static volatile Context context;

    public static volatile String cachedValue;
}
