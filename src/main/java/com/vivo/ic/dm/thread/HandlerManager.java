/*
 * Hands out named single-thread message queues and one shared thread pool from a single lazily
 * built instance. Each name maps to an IdleQuitHandler on its own PriorityHandlerThread, which is
 * created on the first post to that name and removed by quitHandler. The handler calls quitHandler
 * itself after idling. The post methods share the instance lock with getHandler, so finding or
 * creating a name's thread and queuing work on it happen as one step. execute skips the named
 * threads and runs work on the pool, whose threads are PriorityThreads.
 */
package com.vivo.ic.dm.thread;

import codec.strings.Log2;
import codec.strings.StringDecoder2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerManager {
    public static final int MODE_SERIAL = 1;
    public static final int MODE_PARALLEL = 2;

    private static final String TAG = StringDecoder2.decryptString(new byte[]{}, 92);

    private static HandlerManager instance;

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers;

    private final ExecutorService executor;

    /**
     * The atomic counter gives threads created at the same moment distinct suffixes, starting at
     * 1.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, Log2.decryptString(new byte[]{}, 148) + threadNumber.getAndIncrement());
        }
    };

    private HandlerManager() {
        this.handlers = new ConcurrentHashMap<>();

        // A SynchronousQueue holds no tasks. Each execute either hands its task to an idle thread
        // or starts a new one, up to Integer.MAX_VALUE threads. For example, six concurrent tasks
        // run on six threads rather than waiting.
        final int CORE_POOL_SIZE = 4;
        final int MAX_POOL_SIZE = Integer.MAX_VALUE;
        final int KEEP_ALIVE_SECONDS = 10;

        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                workQueue, THREAD_FACTORY);

        // Even the four core threads end after 10 idle seconds, so an unused pool shrinks to zero
        // threads.
        executor.allowCoreThreadTimeOut(true);

        this.executor = executor;
    }

    public static synchronized HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * A name that quitHandler has removed gets a fresh thread on its next post. getLooper waits
     * until the new thread has prepared its looper, so the handler is never built on a null
     * looper.
     */
    private synchronized Handler getHandler(String threadName) {
        Handler handler = handlers.get(threadName);
        if (handler == null) {
            VLog.d(Log2.decryptString(new byte[]{}, 202), Log2.decryptString(new byte[]{}, 235) + threadName);
            HandlerThread thread = new PriorityHandlerThread(threadName);
            thread.start();
            IdleQuitHandler idleHandler = new IdleQuitHandler(threadName, thread.getLooper());
            handlers.put(threadName, idleHandler);
            handler = idleHandler;
        }
        return handler;
    }

    /**
     * quitSafely lets messages that are already due finish and drops those still scheduled for
     * later. An unknown name only logs.
     */
    public synchronized void quitHandler(String threadName) {
        VLog.d(Log2.decryptString(new byte[]{}, 117), Log2.decryptString(new byte[]{}, 160) + threadName);
        Handler handler = handlers.remove(threadName);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable r, String threadName) {
        Handler handler = getHandler(threadName);
        handler.post(r);
    }

    public synchronized void postDelayed(Runnable r, String threadName, long delay) {
        Handler handler = getHandler(threadName);
        handler.postDelayed(r, delay);
    }

    /**
     * Removing pending messages with this what first leaves at most one per what on this thread.
     * Two calls with what 7 before the first runs mean only the second runs.
     */
    public synchronized void postWithWhat(Runnable r, String threadName, int msgWhat) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(msgWhat);
        Message msg = Message.obtain(handler, r);
        msg.what = msgWhat;
        msg.sendToTarget();
    }

    /**
     * The replaced message's delay is discarded, so the wait restarts from this call.
     */
    public synchronized void postDelayedWithWhat(Runnable r, String threadName, int msgWhat, long delay) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(msgWhat);
        Message msg = Message.obtain(handler, r);
        msg.what = msgWhat;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Pool tasks have no ordering relative to each other or to the named threads.
     */
    public void execute(Runnable r) {
        executor.execute(r);
    }
}
