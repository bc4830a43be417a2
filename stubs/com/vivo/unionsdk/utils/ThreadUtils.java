// Stand-in for the vendor union SDK's thread helper com.vivo.unionsdk.utils.ThreadUtils (not in the sources): main-looper handler and a worker pool.
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on the main thread, at once when already there and otherwise through a lazily made
 * main-looper Handler, or on a cached pool of threads named union-worker-N.
 */
public class ThreadUtils {

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "union-worker-" + count.getAndIncrement());
        }
    };

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);

    private static Handler uiHandler;

    private static synchronized Handler uiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler().post(runnable);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable runnable) {
        uiHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        uiHandler().removeCallbacks(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
