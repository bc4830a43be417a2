/*
 * Owns one background handler thread, started when the class loads, and routes runnables to it.
 * The priority methods set that thread's Java priority before every post or inline run.
 */
package com.vivo.ic.dm.thread;

import codec.strings.StringDecoder2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class ThreadUtils2 {

    private static HandlerThread backgroundThread;
    private static Handler handler;

    static {
        backgroundThread = new PriorityHandlerThread(StringDecoder2.decryptString(new byte[]{}, 71));
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Replaces any pending message with the same what, so only the latest one runs.
     */
    public static void postWithWhat(int what, Runnable r) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(Runnable r) {
        // 5 equals Thread.NORM_PRIORITY.
        postDelayedWithPriority(r, 0, 5);
    }


    public static void postWithPriority(Runnable r, int tPriority) {
        postDelayedWithPriority(r, 0, tPriority);
    }


    public static void postDelayedWithPriority(Runnable r, long delay, int tPriority) {
        // The priority applies to the whole thread, so it also affects tasks that are already
        // queued.
        backgroundThread.setPriority(tPriority);
        // Already on the background thread and no delay asked: run inline instead of posting.
        if (delay <= 0 && backgroundThread.getThreadId() == Process.myTid()) {
            // Runs synchronously, ahead of any messages already waiting in the queue.
            r.run();
        } else {
            handler.postDelayed(r, delay);
        }
    }

    public static void remove(Runnable r) {
        handler.removeCallbacks(r);
    }

    public static interface Callback2 {
        public void onResult(Object result);
    }
}
