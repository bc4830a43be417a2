/*
 * Holds one listener in a lazily created shared instance and passes a boolean result straight to
 * it; calling setListener again replaces the earlier listener.
 */
package app.lifecycle.support;

import codec.strings.StringDecoder2;

public class ResponseNotifier {
    public static ResponseNotifier instance;

    public ResponseListener listener;

    public ResponseNotifier() {
        // the decoded value is not used
        StringDecoder2.decryptString(
                new byte[] {}, 133);
        listener = null;
    }

    public interface ResponseListener {
        void onResponse(boolean remote);
    }

    public static ResponseNotifier getInstance() {
        if (instance == null) {
            instance = new ResponseNotifier();
        }
        return instance;
    }

    /**
     * setListener must have been called first, because the listener is used without a null check.
     */
    public void notifyResponse(boolean status) {
        listener.onResponse(status);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }
}
