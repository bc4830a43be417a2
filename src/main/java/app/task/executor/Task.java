/*
 * Base for units of work run on TaskExecutor's pools: run() wraps the subclass's execute() between
 * optional listener calls to onStart and onFinish.
 */
package app.task.executor;

public abstract class Task implements Runnable {

    public TaskListener listener;
    /**
     * Epoch seconds as an int, set by TaskExecutor.executeDelayed; 0 until set.
     */
    public int timestamp = 0;

    public abstract void execute();

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onStart(this);
        }

        // If execute() throws, onFinish is skipped and the exception propagates to the pool
        // thread.
        execute();

        if (listener != null) {
            listener.onFinish(this);
        }
    }
}
