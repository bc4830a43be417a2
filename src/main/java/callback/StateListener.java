/*
 * Listener for visibility changes plus pause and resume notifications from its host.
 */
package callback;

public interface StateListener {
    public void onVisibilityChanged(boolean show);

    public void onPause();

    public void onResume();
}
