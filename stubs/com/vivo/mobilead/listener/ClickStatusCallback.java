// Stand-in for the vendor ad SDK's com.vivo.mobilead.listener.ClickStatusCallback (not in the sources): a view that keeps its last touch
// tells whether it was touched, whether the touch was a tap, and when.
package com.vivo.mobilead.listener;

public interface ClickStatusCallback {

    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
