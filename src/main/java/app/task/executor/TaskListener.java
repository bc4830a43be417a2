/*
 * Callbacks that Task.run invokes before and after execute(), each given the running task.
 */
package app.task.executor;

public interface TaskListener {
    void onStart(Task task);

    void onFinish(Task task);
}
