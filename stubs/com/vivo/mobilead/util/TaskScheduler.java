// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.TaskScheduler (not in the sources): runs an ad's delayed report on the main
// thread, keyed by the time the ad was shown; cancelling the key drops the report that has not run yet.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdItem;

import java.util.HashMap;
import java.util.Map;

public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long key, final Runnable task, long delayMs, AdItem adItem) {
        cancel(key);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (TaskScheduler.this) {
                    tasks.remove(key);
                }
                task.run();
            }
        };
        tasks.put(key, run);
        handler.postDelayed(run, delayMs);
    }

    public synchronized void cancel(long key) {
        Runnable run = tasks.remove(key);
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }
}
