/*
 * Hands out one Handler on the main looper, created on first use, so runnables posted to it from
 * any thread run on the main thread.
 */
package app.messaging;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的消息队列：延时任务从任意线程投到主线程执行
 */
public class MessageBus {
    private static Handler handler;

    /**
     * The method is synchronized, so concurrent first calls still create only one Handler.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
