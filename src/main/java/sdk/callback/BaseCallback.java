package sdk.callback;

public abstract class BaseCallback<T> {

    public BaseCallback(CallbackProvider callbackProvider) {
        if (callbackProvider.getConfigHost() != null) {
            callbackProvider.getConfigHost().register(this);
        }
    }

}
