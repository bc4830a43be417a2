package sdk.callback;

public class CallbackBinder<T> {

    public void setTarget(T call) {
        throw null;
    }

    public void bindCallback(BaseCallback<T> callback) {
        throw null;
    }

}
