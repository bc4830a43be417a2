/*
 * Handler thread whose priority is fixed at construction: background when
 * PriorityThread.priorityEnabled is set and default otherwise. The second constructor takes an
 * explicit priority.
 */
package com.vivo.ic.dm.thread;

import codec.strings.Log2;
import codec.strings.StringDecoder2;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public PriorityHandlerThread(String name) {
        // The flag is read only here, so changing it later does not affect threads that already
        // exist.
        super(name, isPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean isPriorityEnabled(String name) {
        boolean priorityEnabled = PriorityThread.priorityEnabled;
        VLog.d(Log2.decryptString(new byte[]{}, 139), StringDecoder2.decryptString(new byte[]{}, 203) + priorityEnabled + Log2.decryptString(new byte[]{}, 147) + name);
        return priorityEnabled;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
