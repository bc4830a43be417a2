/*
 * Runs Runnables on the Android main thread through a Handler bound to the main Looper and created
 * lazily. runOrPost and postAtFront execute inline when already on the main thread and otherwise
 * enqueue, while post and postDelayed always enqueue.
 */
package app.foreground.monitor;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Looper mainLooper = Looper.getMainLooper();
    public static Handler mainHandler;

    public static final boolean post(Runnable r) {
        return getHandler().post(r);
    }

    public static final boolean postDelayed(Runnable r, long delay) {
        return getHandler().postDelayed(r, delay);
    }

    public static final boolean postAtFront(Runnable r) {
        // On the main thread the task runs at once instead of behind pending messages; elsewhere
        // it is queued ahead of all of them.
        if (Thread.currentThread() == mainLooper.getThread()) {
            r.run();
            return true;
        }
        return getHandler().postAtFrontOfQueue(r);
    }

    public static Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    public static boolean runOrPost(Runnable r) {
        // A null Runnable is rejected with false instead of being posted.
        if (r == null) {
            return false;
        }
        if (Thread.currentThread() == mainLooper.getThread()) {
            r.run();
            return true;
        }
        return post(r);
    }
}
