// Stand-in for the vendor ad SDK's com.vivo.mobilead.download.DownloadTaskRegistry (not in the sources): one AdDownloadTask per app
// (package name), and the download manager's listener that hands each download's status and progress to the task of its app:
// pending → setDownloadStatus, running/paused → updateStatus, progress → updateProgress, success → checkAndStart with the file,
// error → startTracking (the retry).
package com.vivo.mobilead.download;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadListener;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskRegistry implements DownloadListener {

    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();

    private final Map<String, AdDownloadTask> tasks = new ConcurrentHashMap<>();
    // The package of each download address a task fetches.
    private final Map<String, String> packages = new ConcurrentHashMap<>();

    private DownloadTaskRegistry() {
        DownloadManager.getInstance().addDownloadListener(this);
    }

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    // The task of the ad's app, made on first use; a later ad of the same app updates it.
    public AdDownloadTask getTask(AdItem adItem) {
        AdAppInfo appInfo = adItem.getAppInfo();
        String packageName = appInfo.getPackageName();
        if (!TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            packages.put(appInfo.getDownloadUrl(), packageName);
        }
        AdDownloadTask task = tasks.get(packageName);
        if (task == null) {
            task = new AdDownloadTask(adItem);
            tasks.put(packageName, task);
        } else {
            task.updateAdModel(adItem);
        }
        return task;
    }

    public void removeTask(String packageName) {
        if (packageName != null) {
            tasks.remove(packageName);
        }
    }

    private AdDownloadTask taskOf(DownloadInfo info) {
        String packageName = info.getUri() == null ? null : packages.get(info.getUri());
        return packageName == null ? null : tasks.get(packageName);
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo info, int status) {
        AdDownloadTask task = taskOf(info);
        if (task == null) {
            return;
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            task.checkAndStart(status, info.getFileName());
        } else if (Downloads.Impl.isStatusError(status)) {
            task.startTracking(status);
        } else if (Downloads.Impl.isDownloading(status) || Downloads.Impl.isStatusPause(status)) {
            task.updateStatus(status);
        } else {
            task.setDownloadStatus(status);
        }
    }

    @Override
    public void onDownloadSizeChange(DownloadInfo info, long currentBytes, long totalBytes) {
        AdDownloadTask task = taskOf(info);
        if (task != null) {
            task.updateProgress(currentBytes, totalBytes);
        }
    }
}
