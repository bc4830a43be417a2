// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.TouchInfo (not in the sources): the last touch on a view, whether
// it was touched, when, and whether it was a tap (up point within CLICK_SLOP px of the down point).
package com.vivo.mobilead.model;

public class TouchInfo {

    public static final float CLICK_SLOP = 20f;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        this.touchTime = time;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isTouch() {
        return touch;
    }

    public boolean isClick() {
        return touch && Math.abs(endX - startX) <= CLICK_SLOP && Math.abs(endY - startY) <= CLICK_SLOP;
    }
}
