// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.dialog.info.ClickPositionInfo (not in the sources): where a
// dialog button was clicked (screen coordinates of the touch, the button's size) and the click's area, trigger and scene codes.
package com.vivo.mobilead.unified.base.view.dialog.info;

public class ClickPositionInfo {

    private final int downX;
    private final int downY;
    private final int upX;
    private final int upY;
    private final int viewWidth;
    private final int viewHeight;
    private final int clickArea;
    private final int triggerType;
    private final int clickScene;

    public ClickPositionInfo(int downX, int downY, int upX, int upY, int viewWidth, int viewHeight, int clickArea, int triggerType,
                             int clickScene) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.clickArea = clickArea;
        this.triggerType = triggerType;
        this.clickScene = clickScene;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getClickScene() {
        return clickScene;
    }
}
