// Stand-in for the vendor ad SDK's thread helper com.vivo.mobilead.util.thread.ThreadUtil (not in the sources): a worker pool, one background handler thread and the main thread.
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler background;

    private static synchronized Handler background() {
        if (background == null) {
            HandlerThread thread = new HandlerThread(ThreadUtil.class.getSimpleName());
            thread.start();
            background = new Handler(thread.getLooper());
        }
        return background;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runInBackground(Runnable runnable) {
        background().post(runnable);
    }

    public static void runInBackgroundDelayed(Runnable runnable, long delayMillis) {
        background().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
        background().removeCallbacks(runnable);
    }
}
