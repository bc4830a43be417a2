package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.config.NetworkAccessChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HandlerManagerTest {

    // Work posted under a thread name runs on a handler thread of that name, which quits after 10 s without messages.
    @Test
    public void namedHandlerThreadRunsWorkAndQuitsWhenIdle() throws Exception {
        final String[] ranOn = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        HandlerManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ranOn[0] = Thread.currentThread().getName();
                done.countDown();
            }
        }, "ad-download-check");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ad-download-check", ranOn[0]);
        assertTrue(threadAlive("ad-download-check"));

        Thread.sleep(100);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Thread.sleep(100);
        assertTrue(threadAlive("ad-download-check"));
        for (int i = 0; i < 40 && threadAlive("ad-download-check"); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            Thread.sleep(50);
        }
        assertFalse(threadAlive("ad-download-check"));
    }

    // Asked on the main thread, the download manager's network access check runs on a handler thread and wakes the
    // caller before its 5 s wait ends; its probe address is a hidden string, so it answers "no access".
    @Test
    public void networkAccessCheckRunsOffTheMainThread() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().init(new DownloadConfig.Builder(app.getCacheDir().getPath()).build());
        long start = System.currentTimeMillis();
        assertFalse(NetworkAccessChecker.getInstance().waitForAccess(app));
        assertTrue(System.currentTimeMillis() - start < 4000);
    }

    private static boolean threadAlive(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
