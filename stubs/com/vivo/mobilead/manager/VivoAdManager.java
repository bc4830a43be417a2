// Stand-in for the vendor ad SDK's start com.vivo.mobilead.manager.VivoAdManager (not in the sources): init(Application, appId)
// starts what the SDK's own code expects to be running: the SDK context and media id, the Activity tracker, the connectivity
// receiver (its first event with a network sends the config request and the queued reports again), the caches, the app
// downloader (DownloadUtils.initDownloader), the OAID helper, the anti-fraud ids and the integration self-check.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.e.identifier.DeviceIdHelper;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.permission.SdkChecker;

public class VivoAdManager {

    private static final String TAG = VivoAdManager.class.getSimpleName();

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private Application application;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    // Starts the SDK once for the application; a second call for the same application does nothing.
    public synchronized void init(Application application, String appId) {
        if (application == null || application == this.application) {
            return;
        }
        this.application = application;
        AdManager.getInstance().init(application, appId);
        ActivityTracker.getInstance().register(application);
        application.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        CacheDatabase.getInstance().init(application);
        try {
            DiskCache.getInstance().init(application);
        } catch (Throwable t) {
            // The disk cache's helper fails to load (a hidden charset name): the SDK runs without disk cache.
            LogUtil.e(TAG, "disk cache not opened: " + t, t);
        }
        DownloadUtils.initDownloader(application);
        DeviceIdHelper.getInstance().setContext(application);
        VivoAntiFraud.init(application, new VivoAntiFraud.VivoOption()
                .setAppId(appId)
                .setMediaId(appId)
                .setReportEnabled(true));
        try {
            SdkChecker.getInstance().verify(application);
        } catch (IllegalStateException e) {
            // The self-check throws to tell the integrator what the manifest lacks; the SDK goes on.
            LogUtil.e(TAG, "integration check failed: " + e.getMessage());
        }
    }
}
