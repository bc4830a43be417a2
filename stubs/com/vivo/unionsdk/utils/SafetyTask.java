// Stand-in for the vendor union SDK's task base com.vivo.unionsdk.utils.SafetyTask (not in the sources): runs doTask and logs what it throws.
package com.vivo.unionsdk.utils;

public abstract class SafetyTask implements Runnable {

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed: " + getClass().getName(), t);
        }
    }
}
