// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.popup.action.PopupAction (not in the sources): where a popup's
// button was touched (raw screen coordinates).
package com.vivo.mobilead.unified.base.view.popup.action;

public class PopupAction {

    private final int touchX;
    private final int touchY;

    public PopupAction(int touchX, int touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }
}
