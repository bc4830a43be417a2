/*
 * Callback interface delivering one string result to whoever implements onResult.
 */
package app.config.remote;

public interface PayDialog {
    void onResult(String result);
}
