/*
 * Singleton that starts five HandlerThreads under keys 1, 2, 4, 6 and 7, maps key 3 to the main
 * looper, and lets callers post Runnables to a thread by key. Two maps work together: thread id to
 * key, and key to Handler. shutdown clears pending work, quits every non-main looper and drops the
 * instance, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.scheduler;

import codec.strings.runtime.cipher.decoder.StringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @ClassName ThreadScheduler
 * @Description 线程管理
 */
public class ThreadScheduler {

    private static String namePrefix = "";

    private static int THREAD_1 = 1;
    private static int THREAD_2 = 2;
    private static int THREAD_3 = 3;
    private static int THREAD_4 = 4;
    private static int THREAD_6 = 6;
    private static int THREAD_7 = 7;

    private static ThreadScheduler instance;
    /**
     * Key 3 is left out because it is bound to the main thread after this loop.
     */
    private static int[] threadIds = new int[]{THREAD_1, THREAD_2, THREAD_4, THREAD_6, THREAD_7};
    private Map<Long, Integer> threadKeys;
    private SparseArray<Handler> handlers;

    /**
     * 析构。
     */
    public static synchronized void shutdown() {
        if (instance == null) {
            return;
        }
        // 退出
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Iterator<Map.Entry<Long, Integer>> iterator = instance.threadKeys.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Integer> entry = iterator.next();
            // The Long key is unboxed, so this is a numeric comparison. The main looper is skipped
            // because Android does not allow it to quit.
            if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                Handler handler = instance.getHandler(entry.getValue());
                handler.removeCallbacksAndMessages(null);
                if (Build.VERSION.SDK_INT >= 18) {
                    // The queue was just emptied, so quitSafely and quit behave alike here.
                    handler.getLooper().quitSafely();
                } else {
                    handler.getLooper().quit();
                }
            }
        }
        instance.threadKeys.clear();
        instance.handlers.clear();
        // Cleared so a later getInstance builds new threads instead of returning handlers with
        // dead loopers.
        instance = null;
    }



    public static synchronized ThreadScheduler getInstance() {
        if (instance == null) {
            synchronized (ThreadScheduler.class) {
                if (instance == null) {
                    instance = new ThreadScheduler();
                }
            }
        }
        return instance;
    }

    private ThreadScheduler() {

        threadKeys = new HashMap<Long, Integer>();
        handlers = new SparseArray<Handler>();

        for (int threadId : threadIds) {
            // Thread name is the decoded prefix followed by the key, so key 6 ends in "6".
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 42) + threadId);
            // The thread must be started first; getLooper blocks until its looper is prepared.
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            threadKeys.put(handlerThread.getLooper().getThread().getId(), threadId);
            handlers.put(threadId, handler);
        }

        // 主线程
        Handler handler = new Handler(Looper.getMainLooper());
        threadKeys.put(handler.getLooper().getThread().getId(), THREAD_3);
        handlers.put(3, handler);
    }

    private int keyOfThread(long threadId) {
        // Unboxing throws NullPointerException when called from a thread this scheduler did not
        // create and that is not the main thread.
        return threadKeys.get(threadId);
    }

    public final int currentThreadKey() {
        return keyOfThread(Thread.currentThread().getId());
    }

    public final Handler getHandler(int key) {
        return handlers.get(key);
    }

    public final void post(Runnable task, int threadKey) {
        postWithOptions(task, threadKey, false, 0, false);
    }

    public final void postDelayed(Runnable task, int threadKey, long timeDelay, boolean shouldDiscardExisting) {
        postWithOptions(task, threadKey, false, timeDelay, shouldDiscardExisting);
    }

    public final void postWithOptions(Runnable task, int threadKey, boolean atFrontOfQueue, long timeDelay,
                                      boolean shouldDiscardExisting) {
        Handler handler = getHandler(threadKey);
        // A key with no handler, such as 5, drops the task silently.
        if (handler == null) {
            return;
        }

        if (shouldDiscardExisting) {
            // Removes only pending posts of this same Runnable instance, so a repost replaces its
            // earlier queued copy.
            handler.removeCallbacks(task);
        }

        // Posting at the front of the queue ignores timeDelay.
        if (atFrontOfQueue) {
            // 放在队列前端
            handler.postAtFrontOfQueue(task);
        } else {
            // 放在队列末端
            handler.postDelayed(task, timeDelay);
        }
    }

}
