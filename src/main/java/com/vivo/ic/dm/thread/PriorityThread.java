/*
 * Thread that, when the shared priorityEnabled flag is true, drops itself to Android background
 * priority as the first step of run. It then runs its runnable as a plain Thread would; the
 * constructors pass straight through to Thread.
 */
package com.vivo.ic.dm.thread;

import codec.strings.Log2;
import codec.strings.StringDecoder2;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    private static final String TAG = Log2.decryptString(new byte[]{}, 162);

    /**
     * Public and mutable, starting false. It is read at each run here and when a
     * PriorityHandlerThread is constructed.
     */
    public static boolean priorityEnabled = false;

    @Override
    public void run() {
        // The flag is checked when the thread starts running, not when it is created, so pool
        // threads built before it was set still pick it up.
        if (priorityEnabled) {
            // A failure is only logged, and the work still runs at the thread's current priority.
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(Log2.decryptString(new byte[]{}, 33), StringDecoder2.decryptString(new byte[]{}, 159) + e.getMessage());
            }
        }
        super.run();
    }

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable) {
        super(threadGroup, runnable);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup threadGroup, String threadName) {
        super(threadGroup, threadName);
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String threadName) {
        super(threadGroup, runnable, threadName);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String threadName, long stackSize) {
        super(threadGroup, runnable, threadName, stackSize);
    }
}
