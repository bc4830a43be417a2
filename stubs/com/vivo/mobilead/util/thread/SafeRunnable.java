// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.thread.SafeRunnable (not in the sources): a Runnable whose body cannot crash the thread.
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.error(SafeRunnable.class.getSimpleName(), String.valueOf(t), t);
        }
    }
}
