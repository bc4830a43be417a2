// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdDownloader (not in the sources): what a click on an app ad's download does.
// An installed app is opened; otherwise the app's download task (AdDownloadTask, one per app) gets the click: it enqueues the
// download, or pauses or resumes the one under way. Result: 1 app opened, 2 handed to the download, 0 nothing to do.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.download.DownloadTaskRegistry;
import com.vivo.mobilead.model.AdConfig;

public class AdDownloader {

    public static final int RESULT_NONE = 0;
    public static final int RESULT_OPENED = 1;
    public static final int RESULT_DOWNLOAD = 2;

    // The report type AdDownloadTask starts with: a download started by a click.
    private static final int REPORT_TYPE_CLICK = 9;

    // An app ad that carries its app's download address.
    public static boolean isDirectDownload(AdItem adItem) {
        AdAppInfo appInfo = adItem == null ? null : adItem.getAppInfo();
        return adItem != null && adItem.isAppAd() && appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadUrl());
    }

    public static int startDownload(Context context, AdItem adItem, AdConfig config) {
        AdAppInfo appInfo = adItem == null ? null : adItem.getAppInfo();
        if (appInfo == null) {
            return RESULT_NONE;
        }
        String sourceType = config == null ? "" : String.valueOf(config.getSourceType());
        if (PackageUtil.isInstalled(context, appInfo.getPackageName())) {
            PackageUtil.openPackage(context, appInfo.getPackageName(), adItem, config == null ? null : config.getPosId(), "", sourceType);
            return RESULT_OPENED;
        }
        if (TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            return RESULT_NONE;
        }
        DownloadTaskRegistry.getInstance().getTask(adItem).handleEvent(REPORT_TYPE_CLICK, config == null ? 1 : config.getSourceType());
        return RESULT_DOWNLOAD;
    }

    public static int startDownloadWithIndex(Context context, AdItem adItem, int from, AdConfig config) {
        return startDownload(context, adItem, config);
    }
}
