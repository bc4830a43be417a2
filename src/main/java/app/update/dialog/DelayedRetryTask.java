package app.update.dialog;

/** Shows the update dialog of a task that could not show it yet, once its Activity is still there. */
public class DelayedRetryTask implements Runnable {
    public final UpdateDialogTask task;

    public DelayedRetryTask(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.isFinishing()) {
            new UpdateDialogTask(task.manager, true, task.activity, task.info).run();
        }
    }
}
