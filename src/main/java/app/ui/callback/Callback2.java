/*
 * Single no-argument action that AppUtils.exitApp runs before ending the process.
 */
package app.ui.callback;

public interface Callback2 {
    void run();
}
