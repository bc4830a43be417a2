/*
 * Contract for a named, cancellable task that reports start, stop, error and success, and accepts
 * an InitListener through its setter.
 */
package callback;

import app.registry.init.InitListener;

public interface TaskController {
    public void setName(String taskName);
    public void setListener(InitListener listener);

    public void cancel();

    public void init();

    public void onStart();

    public void onStop();

    public void onError(String error);

    public void onSuccess(String success);
}
