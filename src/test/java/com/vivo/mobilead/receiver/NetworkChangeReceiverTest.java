package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    // The receiver the SDK start registers ignores a change without network; the first change with a network sends the
    // config request and reads the queue of pending reports to send them again, a later one does nothing more. The queue's
    // database name is a hidden string, so the read fails (logged) and no report goes out.
    @Test
    public void firstChangeWithNetworkRetriesTheQueuedReports() throws Exception {
        Application app = VendorSdkStart.start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        change(app);
        Thread.sleep(300);
        assertEquals(0, configRequests());
        assertEquals(0, queueReads());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        change(app);
        change(app);
        for (int i = 0; i < 100 && queueReads() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(1, configRequests());
        assertEquals(1, queueReads());
    }

    private static void change(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int configRequests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            n += item.msg.startsWith("config request") ? 1 : 0;
        }
        return n;
    }

    // Failed reads of the queue, logged by CacheDatabase.queryAll with their exception.
    private static int queueReads() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable == null) {
                continue;
            }
            for (StackTraceElement frame : item.throwable.getStackTrace()) {
                if (frame.getClassName().equals(CacheDatabase.class.getName()) && frame.getMethodName().equals("queryAll")) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }
}
