// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.task.ScheduledTask (not in the sources): a task that
// start() posts to one of ThreadScheduler's threads (by its key, at the queue's front or after a delay, dropping a pending
// copy first if asked), or runs at once when it is not asynchronous.
package com.vivo.mobilead.antifraud.task;

import com.vivo.mobilead.antifraud.scheduler.ThreadScheduler;

public abstract class ScheduledTask implements Runnable {

    private final boolean async;
    private final int threadKey;
    private final boolean atFrontOfQueue;
    private final long delay;
    private final boolean discardExisting;

    public ScheduledTask(boolean async, int threadKey) {
        this(async, threadKey, false, 0L, false);
    }

    public ScheduledTask(boolean async, int threadKey, boolean atFrontOfQueue, long delay, boolean discardExisting) {
        this.async = async;
        this.threadKey = threadKey;
        this.atFrontOfQueue = atFrontOfQueue;
        this.delay = delay;
        this.discardExisting = discardExisting;
    }

    @Override
    public abstract void run();

    public void start() {
        if (async) {
            ThreadScheduler.getInstance().postWithOptions(this, threadKey, atFrontOfQueue, delay, discardExisting);
        } else {
            run();
        }
    }
}
