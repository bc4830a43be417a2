package app.callback;

/** Receives a social agent's result; null when no agent took the request. */
public interface ObjectResultCallback {
    void onResult(ConfigHolder result);
}
