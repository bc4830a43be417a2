// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DownloadTextUtils (not in the sources): the text of an app ad's button (open
// when the app is installed, else download) and the report type that goes with it.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;

public class DownloadTextUtils {

    public static final int TYPE_OPEN = 1;
    public static final int TYPE_DOWNLOAD = 2;

    public static String getDownloadText(Context context, AdItem adItem) {
        return getReportType(context, adItem) == TYPE_OPEN ? "Open" : "Download";
    }

    public static int getReportType(Context context, AdItem adItem) {
        return AppChecker.isAppInstalled(adItem) ? TYPE_OPEN : TYPE_DOWNLOAD;
    }
}
