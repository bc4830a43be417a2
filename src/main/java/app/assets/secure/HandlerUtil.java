package app.assets.secure;

import android.os.Handler;

import app.foreground.monitor.MainThread;

/**
 * Posts work to the main thread, through the app's one main-thread Handler.
 */
public final class HandlerUtil {

    public static Handler getHandler() {
        return MainThread.getHandler();
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }
}
