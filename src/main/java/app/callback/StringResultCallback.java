package app.callback;

/** Receives one text value (the social app id once it is known). */
public interface StringResultCallback {
    void onResult(String result);
}
