/*
 * Runs one advertised app's download and install, from the first tap on its install buttons until
 * the package is installed or the task is dropped. handleEvent is the tap entry point: according
 * to the status field it resumes, pauses, relabels, or starts a download through DownloadManager.
 * checkAndStart takes the finished file and may call startInstall, which launches the system
 * installer and schedules PollTask and TimeoutTask. Those callbacks, along with checkInstallState,
 * settle the outcome and remove the task from DownloadTaskRegistry. Every registered InstallButton
 * is relabeled on the main thread, and each step reports to DownloadReporter.
 */
package com.vivo.mobilead.download;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.UriHelper;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.unified.base.view.InstallButton;
import com.vivo.mobilead.util.DeviceUtil2;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdDownloadTask {

    /**
     * Id returned by DownloadManager.start; pause and resume treat 1 or less as unknown and look
     * it up again by URL and package.
     */
    private long downloadId;
    /**
     * Overwritten by the source argument of handleEvent when a fresh download starts; reportStart
     * sends it.
     */
    private int reportSource = 1;
    /**
     * Copy-on-write, so the loops posted to the main thread can iterate while other threads add,
     * remove or clear buttons.
     */
    private final CopyOnWriteArrayList<InstallButton> installViews = new CopyOnWriteArrayList<>();
    private String title;
    private String packageName;
    private AdItem adModel;
    private String downloadUrl;
    /**
     * retryPending, pausePending and installPending each stop repeated taps from queuing the same
     * action twice; updateStatus clears all three.
     */
    private final AtomicBoolean retryPending = new AtomicBoolean(false);
    /**
     * 0 means no install yet, 1 means the installer was launched, 2 means installed; computeStatus
     * maps these to button styles.
     */
    private int installMode = 0;
    private String logoUrl;
    /**
     * Counts timeoutRunnable runs; cancelDownload resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Replaced by the code argument of handleEvent on resume or on a fresh start.
     */
    private int reportType = 9;
    private final AtomicBoolean pausePending = new AtomicBoolean(false);
    /**
     * One-shot flags: each report method sends its event only on its first call.
     */
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean resumeReported = false;
    /**
     * True once the APK was found cached at construction or startInstall completed;
     * checkInstallState then won't launch the installer again.
     */
    private boolean installStarted = false;
    private String deviceId;
    private final AtomicBoolean installPending = new AtomicBoolean(false);
    /**
     * True from startInstall until cancelInstallPoll, cancelTask or checkInstallState clears it.
     */
    private boolean waitingInstall = false;
    /**
     * Keeps the installed event to a single report; startDownloadFlow clears it when it enqueues a
     * new download.
     */
    private boolean installReported = false;
    /**
     * 1 is the idle value used throughout; any other value is a Downloads.Impl status code.
     */
    private int status = 1;

    // Restarts the download up to four times, then gives up and drops the task.
    private SafeRunnable timeoutRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet returns 1 on the first run, so runs one to four restart and the
            // fifth gives up.
            if (retryCount.incrementAndGet() <= 4) {
                startDownloadAsync();
            } else {
                ThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallButton installView : installViews) {
                            installView.setInstallText(StringDecoder2.decryptString(new byte[]{}, 103));
                        }
                        showMessageToast(downloadUrl);
                    }
                });
                // Set on the calling thread right away, while the relabeling is posted, so isIdle
                // and isReadyToStart turn true before the buttons change.
                status = 1;
                cancelDownload();
                installViews.clear();
                DownloadTaskRegistry.getInstance().removeTask(packageName);
            }
        }
    };
    /**
     * Both runnables are created once per task, so ThreadUtil.removeCallbacks can match the same
     * object that was posted.
     */
    private final Runnable timeoutTask = new TimeoutTask(this);
    private final Runnable pollTask = new PollTask(this);

    /**
     * A null item leaves every field at its default, including deviceId. An APK already cached
     * with the expected size sets installStarted, so checkInstallState won't open the installer
     * for it.
     */
    public AdDownloadTask(AdItem adItem) {
        if (adItem == null) return;
        this.adModel = adItem;
        AdAppInfo appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            this.title = appInfo.getTitle();
            this.logoUrl = appInfo.getLogoUrl();
            this.downloadUrl = appInfo.getDownloadUrl();
            this.packageName = appInfo.getPackageName();
            long fileSize = appInfo.getSize();
            if (FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), this.packageName, fileSize)) {
                this.installStarted = true;
            }
        }
        this.deviceId = DeviceUtil2.getDeviceId();
    }

    /**
     * Both run in the background: the poll after 3 seconds, the install timeout after 600000 ms,
     * which is 10 minutes.
     */
    private void schedulePolling() {
        ThreadUtil.runInBackgroundDelayed(pollTask, 3000L);
        ThreadUtil.runInBackgroundDelayed(timeoutTask, 600000L);
    }

    /**
     * Also used by timeoutRunnable to retry after startTracking.
     */
    public void startDownloadAsync() {
        ThreadUtil.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    public void reportStart() {
        if (startReported) return;
        startReported = true;
        DownloadReporter.reportStart(adModel, reportType, reportSource, deviceId);
    }

    /**
     * Reports event 1 with progress -1, guarded by resumeReported.
     */
    public void reportClick() {
        if (resumeReported) return;
        resumeReported = true;
        DownloadReporter.reportEvent(adModel, 1, -1, deviceId);
    }

    /**
     * Does nothing once the APK is cached and the status is success. The resume report goes out on
     * the calling thread at once, before the background resume has run.
     */
    public void resumeDownload() {
        if (isInstallFinished(status)) {
            return;
        } else {
            ThreadUtil.runInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (downloadId <= 1L) {
                        downloadId = DownloadUtils.getDownloadId(downloadUrl, packageName);
                    }
                    DownloadManager.getInstance().resume(downloadId);
                }
            });
            DownloadReporter.reportResume(adModel, reportType, deviceId);
        }
    }

    /**
     * An id other than -1 means a download record already exists, so it is resumed and marked
     * running. Otherwise a new record is enqueued, the installed report is re-armed, and
     * showErrorToast runs on the main thread with the URL.
     */
    public void startDownloadFlow() {
        ThreadUtil.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.getDownloadId(downloadUrl, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    updateStatus(Downloads.Impl.STATUS_RUNNING);
                } else {
                    installReported = false;
                    enqueueDownload();
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(downloadUrl);
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes only the poll callback; timeoutTask stays scheduled. Reports install state 1, while
     * cancelTask reports 0.
     */
    public void cancelInstallPoll() {
        if (waitingInstall) {
            waitingInstall = false;
            ThreadUtil.removeCallbacks(pollTask);
            DownloadReporter.reportInstallState(adModel, 1);
        }
    }

    /**
     * Checks an installed package first, so an installed app is never sent back to the installer.
     * Otherwise it launches the installer only if the file is cached with the expected size and no
     * install was started.
     */
    public void checkInstallState() {
        waitingInstall = false;
        if (PackageUtil.isInstalled(AdManager2.getInstance().getContext(), packageName)) {
            markInstalled();
        } else if (adModel != null && adModel.getAppInfo() != null && FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), packageName, adModel.getAppInfo().getSize()) && !installStarted) {
            startInstall();
        }
    }

    /**
     * Static bridge that lets TimeoutTask reach the private finishWithRunnable.
     */
    public static void stopRunnableOf(AdDownloadTask adDownloadTask, Runnable runnable) {
        adDownloadTask.finishWithRunnable(runnable);
    }

    /**
     * Column keys come from StringDecoder at runtime; only the URI key uses a Downloads constant.
     * The package name is stored twice: encoded by DownloadUtils, and as is. Any exception is
     * swallowed and leaves downloadId as it was.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decryptString(new byte[]{}, 216), title);
            values.put(StringDecoder2.decryptString(new byte[]{}, 59), StringDecoder2.decryptString(new byte[]{}, 228));
            values.put(StringDecoder.decryptString(new byte[]{}, 21), DownloadUtils.encodeFileName(packageName));
            values.put(StringDecoder2.decryptString(new byte[]{}, 128), Integer.valueOf(3));
            values.put(StringDecoder2.decryptString(new byte[]{}, 29), packageName);
            values.put(Downloads.Column.URI, downloadUrl);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    public void removeInstallView(InstallButton installButton) {
        if (installButton == null) {
            return;
        }
        installViews.remove(installButton);
    }

    /**
     * True when idle, paused or succeeded. A running, pending or failed download is not ready.
     */
    public boolean isReadyToStart() {
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Reports event 0 with the given progress, once, guarded by pauseReported.
     */
    public void reportPauseCode(int progress) {
        if (pauseReported) return;
        pauseReported = true;
        DownloadReporter.reportEvent(adModel, 0, progress, deviceId);
    }

    /**
     * Re-queries the status and overwrites the field. A cached file decides by installMode alone:
     * 2 gives 7, 1 gives 6, 0 keeps the default 4. Without a cache: success gives 7, 6, 4 for
     * modes 2, 1, 0 and 1 for any other mode; error gives 5, pause 2, pending 8, downloading 3,
     * anything else 1. For example, a running, uncached download returns 3.
     */
    public int computeStatus() {
        status = DownloadUtils.queryDownloadStatus(packageName);
        int style = 4;
        if (adModel != null && adModel.getAppInfo() != null) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), packageName, appInfo.getSize())) {
                if (installMode == 2) {
                    style = 7;
                } else if (installMode == 1) {
                    style = 6;
                }
                return style;
            }
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) {
                style = 7;
            } else if (installMode == 1) {
                style = 6;
            } else if (installMode != 0) {
                style = 1;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            style = 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            style = 2;
        } else if (status == Downloads.Impl.STATUS_PENDING) {
            style = 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            style = 3;
        } else {
            style = 1;
        }
        return style;
    }

    /**
     * Sets status to success before anything else, so isInstallFinished holds once the file is
     * cached. API 24 and later get a content URI with a read grant; older versions get a plain
     * path URI. If any step throws, the later steps are skipped: no polling is scheduled and
     * installStarted stays false.
     */
    public void startInstall() {
        try {
            this.status = Downloads.Impl.STATUS_SUCCESS;
            String cachePath = DownloadUtils.getCachePath(AdManager2.getInstance().getContext(), packageName);
            ThreadUtil.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallButton installView : installViews) {
                        installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 3));
                    }
                }
            });
            DownloadReporter.reportInstall(adModel);
            installMode = 1;
            waitingInstall = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkFile(AdManager2.getInstance().getContext(), cachePath);
            } else {
                openInstallActivity(AdManager2.getInstance().getContext(), cachePath);
            }
            schedulePolling();
            installStarted = true;
        } catch (Exception e) {
        }
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * Same id lookup as resumeDownload, but it sends no report.
     */
    public void pauseDownload() {
        if (isInstallFinished(status)) {
            return;
        } else {
            ThreadUtil.runInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (downloadId <= 1L) {
                        downloadId = DownloadUtils.getDownloadId(downloadUrl, packageName);
                    }
                    DownloadManager.getInstance().pause(downloadId);
                }
            });
        }
    }

    /**
     * Ignored while the current status is paused, so a paused download is not relabeled; otherwise
     * stores the status, relabels, and reports the change.
     */
    public void setDownloadStatus(int status) {
        if (Downloads.Impl.isStatusPause(this.status)) return;
        this.status = status;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installView : installViews) {
                    installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 48));
                }
            }
        });
        DownloadReporter.reportStatusChange(adModel, deviceId);
    }

    /**
     * Static bridge that lets PollTask reach the private cancelTask.
     */
    public static void stopTaskOf(AdDownloadTask adDownloadTask, PollTask pollTask) {
        adDownloadTask.cancelTask(pollTask);
    }

    /**
     * Checks the status argument, not the field: true only when the APK is cached with the
     * expected size and that status is success.
     */
    public boolean isInstallFinished(int status) {
        boolean cached = adModel != null && adModel.getAppInfo() != null ?
                FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), packageName, adModel.getAppInfo().getSize()) : false;
        boolean installed = Downloads.Impl.isStatusSuccess(status);
        return cached && installed;
    }

    /**
     * After it runs, the registry no longer returns this task, so the next lookup by package name
     * needs a new one.
     */
    private void resetDownload() {
        installMode = 0;

        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installView : installViews) {
                    installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 134));
                }
            }
        });
        DownloadReporter.reportInstallEvent(adModel, 0);
        installViews.clear();
        DownloadTaskRegistry.getInstance().removeTask(packageName);
    }

    /**
     * Items without app info are ignored. packageName is not refreshed, so the registry key and
     * the cache lookups stay the same.
     */
    public void updateAdModel(AdItem adItem) {
        if (adItem == null || adItem.getAppInfo() == null) return;
        adModel = adItem;
        AdAppInfo appInfo = adItem.getAppInfo();
        title = appInfo.getTitle();
        logoUrl = appInfo.getLogoUrl();
        downloadUrl = appInfo.getDownloadUrl();
    }

    /**
     * The FileProvider-style authority is the host app's package name plus a suffix. NEW_TASK is
     * needed to start an activity from a non-activity context, and the read grant lets the
     * installer open the content URI.
     */
    public void installApkFile(Context context, String path) {
        Uri uri = UriHelper.getUriForFile(context, context.getPackageName() + StringDecoder.decryptString(new byte[]{}, 149), new File(path));
        Intent intent = new Intent(StringDecoder2.decryptString(new byte[]{}, 32));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder.decryptString(new byte[]{}, 37));
        context.startActivity(intent);
    }

    /**
     * Clearing the three pending flags lets the next tap act again. The RUNNING test uses the
     * argument, but the pause test reads the field when the main-thread runnable runs, so it sees
     * any later change.
     */
    public void updateStatus(int status) {
        installPending.set(false);
        retryPending.set(false);
        pausePending.set(false);
        this.status = status;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == Downloads.Impl.STATUS_RUNNING) {
                    for (InstallButton installView : installViews) {
                        installView.setInstallText(StringDecoder2.decryptString(new byte[]{}, 153));
                    }
                } else if (Downloads.Impl.isStatusPause(AdDownloadTask.this.status)) {
                    for (InstallButton installView : installViews) {
                        installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 53));
                    }
                }
            }
        });
    }

    /**
     * Shared by checkInstallState and finishWithRunnable. It relabels, reports installed once,
     * sets mode 2, then detaches all buttons and unregisters the task.
     */
    private void markInstalled() {
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installView : installViews) {
                    installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 231));
                }
            }
        });
        if (!installReported) {
            installReported = true;
            DownloadReporter.reportInstallEvent(adModel, 1);
        }
        installMode = 2;
        installViews.clear();
        DownloadTaskRegistry.getInstance().removeTask(packageName);
    }

    /**
     * Example: a first tap on an idle task with code 9 and source 2 sets installPending,
     * reportType 9 and reportSource 2, then starts the flow. A second tap before updateStatus does
     * nothing. While downloading, code 14 never pauses.
     */
    public void handleEvent(int code, int source) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!retryPending.get()) {
                retryPending.set(true);
                reportType = code;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (code != 14 && !pausePending.get()) {
                pausePending.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (InstallButton installView : installViews) {
                        installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 180));
                    }
                }
            });
        } else if (!installPending.get()) {
            status = 1;
            installPending.set(true);
            reportType = code;
            startDownloadFlow();
            reportSource = source;
        }
    }

    /**
     * Skips empty messages and a missing context; the message follows a decoded prefix. Callers
     * post it to the main thread, because Toast needs a looper thread.
     */
    public void showErrorToast(String msg) {
        Context ctx = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(msg) || ctx == null) return;
        String errorMsg = StringDecoder.decryptString(new byte[]{}, 123) + msg;
        Toast.makeText(ctx, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignores null and duplicate buttons, so each button is relabeled once per update loop.
     */
    public void addInstallView(InstallButton installButton) {
        if (installButton == null) {
            return;
        }
        if (installViews.contains(installButton)) {
            return;
        }
        installViews.add(installButton);
    }

    /**
     * Cancels the record in the background and clears the notification on the main thread; the
     * retry counter resets right away.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadUtil.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Buttons already showing one particular label are left alone. The percentage uses integer
     * division: 25 MB of 100 MB gives 25. A total of 0 or less skips the notification, which
     * avoids dividing by zero, but the buttons are still relabeled.
     */
    public void updateProgress(final long downloadedBytes, final long totalBytes) {
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installView : installViews) {
                    String currentText = installView.getText().toString();
                    if (StringDecoder2.decryptString(new byte[]{}, 252).equals(currentText)) {
                        continue;
                    }
                    installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 244));
                }
                if (totalBytes <= 0) {
                    return;
                }
                long progress = (downloadedBytes * 100L) / totalBytes;
                DownloadNotifier.getInstance().showProgress(progress, logoUrl, packageName);
            }
        });
    }

    /**
     * Reserves space and records the file in the cache. If either step fails, startTracking gets
     * 495 and the method returns false with status unchanged. With no item or app info, the cache
     * step is skipped. On success the status is stored, install starts if the config enables it,
     * and the download record is cancelled.
     */
    public boolean checkAndStart(int status, String path) {
        if (adModel != null) {
            AdAppInfo info = adModel.getAppInfo();
            if (info != null) {
                long fileSize = info.getSize();
                boolean reserved = FileCacheManager.getInstance().reserveSpace(AdManager2.getInstance().getContext(), path, fileSize);
                if (reserved && FileCacheManager.getInstance().addToCache(AdManager2.getInstance().getContext(), packageName, fileSize)) {
                } else {
                    startTracking(495);
                    return false;
                }
            }
        }
        this.status = status;
        if (ConfigManager.getInstance().isAutoDownloadEnabled()) {
            startInstall();
        }
        cancelDownload();
        return true;
    }

    /**
     * Stores the given status, relabels the buttons, clears the notification, cancels by URL, then
     * posts timeoutRunnable on the main thread after 15 seconds. retryCount carries across calls
     * until cancelDownload resets it.
     */
    public void startTracking(int retryStatus) {
        status = retryStatus;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installView : installViews) {
                    installView.setInstallText(StringDecoder.decryptString(new byte[]{}, 242));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadUtils.cancelDownload(downloadUrl);
        ThreadUtil.runOnMainThreadDelayed(timeoutRunnable, 15000L);
    }

    /**
     * Used before API 24: the URI is a decoded prefix plus the raw path, with no read-permission
     * grant.
     */
    private void openInstallActivity(Context context, String path) {
        Intent openIntent = new Intent(StringDecoder2.decryptString(new byte[]{}, 78));
        openIntent.setDataAndType(Uri.parse(StringDecoder.decryptString(new byte[]{}, 92) + path), StringDecoder.decryptString(new byte[]{}, 173));
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openIntent);
    }

    /**
     * Reached from TimeoutTask 10 minutes after install started. An installed package ends as
     * success through markInstalled; otherwise the task goes idle and resetDownload drops it.
     */
    private void finishWithRunnable(Runnable runnable) {
        ThreadUtil.removeCallbacks(runnable);
        boolean installed = PackageUtil.isInstalled(AdManager2.getInstance().getContext(), packageName);
        if (installed) {
            status = Downloads.Impl.STATUS_SUCCESS;
            markInstalled();
        } else {
            status = 1;
            resetDownload();
        }
    }

    /**
     * Always removes the poll callback, but reports install state 0 only while an install is still
     * awaited.
     */
    private void cancelTask(PollTask pollTask) {
        ThreadUtil.removeCallbacks(pollTask);
        if (!waitingInstall) {
            return;
        }
        waitingInstall = false;
        DownloadReporter.reportInstallState(adModel, 0);
    }

    /**
     * Same guards as showErrorToast, but the decoded text is appended after the message.
     */
    public void showMessageToast(String msg) {
        Context ctx = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(msg) || ctx == null) return;
        String toastText = msg + StringDecoder2.decryptString(new byte[]{}, 189);
        Toast.makeText(ctx, toastText, Toast.LENGTH_SHORT).show();
    }

    // Holds the task weakly so a pending callback does not keep it alive.
    public static class TimeoutTask extends SafeRunnable {
        /**
         * Cleared once the task is garbage-collected, after which safelyRun does nothing.
         */
        private WeakReference<AdDownloadTask> owner;

        public TimeoutTask(AdDownloadTask task) {
            this.owner = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            AdDownloadTask task = owner.get();
            if (task != null) {
                AdDownloadTask.stopRunnableOf(task, this);
            }
        }
    }

    /**
     * Fires once, 3 seconds after startInstall, and stops waiting on the install without checking
     * whether the package is present. The weak owner lets an unregistered task be collected.
     */
    public static class PollTask extends SafeRunnable {
        private WeakReference<AdDownloadTask> owner;

        public PollTask(AdDownloadTask task) {
            this.owner = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            AdDownloadTask task = owner.get();
            if (task != null) {
                AdDownloadTask.stopTaskOf(task, this);
            }
        }
    }
}
