/*
 * A LinearLayout that keeps the start point, end point and finish time of the touches it handles
 * in a TouchInfo and answers getTouchTime, isClicked and isTouchable from it. Every event is still
 * passed on to LinearLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class TouchTrackLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String firstText = StringDecoder.decode(new byte[]{30}, 45);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 48);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 81);
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Only a Context constructor exists, so this layout is created in code; inflating it from XML
     * would need a (Context, AttributeSet) constructor.
     */
    public TouchTrackLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int motionEvent = event.getAction();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // UP marks the touch as having happened and stamps it with the wall-clock time in
                // milliseconds.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
        }
        // The return value comes from LinearLayout, so recording never changes whether the event
        // is consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
