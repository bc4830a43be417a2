/*
 * A Runnable for a repeating schedule that does nothing until done, its own future and a listener
 * have all been set. It then cancels that future without interrupting and calls the listener,
 * logging any runtime exception the listener throws.
 */
package app.hook.impl;

import app.assets.secure.Logger;

import java.util.concurrent.ScheduledFuture;

/**
 * 轮询任务：按调度间隔运行，直到被标记完成；完成后取消自己的调度，并通知监听者一次
 */
public class PollingTask implements Runnable {
    public static final String TAG = "PollingTask";

    /**
     * The fields are volatile, so values set from another thread are seen by the scheduler thread
     * on its next run.
     */
    public volatile boolean done;
    public volatile ScheduledFuture<?> future;
    public volatile CancelListener listener;

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 调度开始时 future 与监听者可能还没交进来：等下一轮
        if (!done || future == null || listener == null) {
            return;
        }
        // Passing false lets this run finish uninterrupted; once cancelled, the executor schedules
        // no further runs.
        future.cancel(false);
        try {
            listener.onCancel();
        } catch (RuntimeException e) {
            Logger.logError(TAG, "poll listener failed", e);
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
