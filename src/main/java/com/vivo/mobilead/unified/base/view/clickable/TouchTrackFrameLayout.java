/*
 * A FrameLayout that records in one TouchInfo where a touch started and ended and when it
 * finished, and exposes that through the ClickStatusCallback getters. onTouchEvent only records
 * and then returns whatever FrameLayout's own handling returns, so whether an event is consumed
 * stays as the base class decides.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchTrackFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 59);
    private String secondText = StringDecoder.decode(new byte[]{-75}, 134);
    private String thirdText = StringDecoder.decode(new byte[]{41}, 28);
    /**
     * This one TouchInfo is shared by the touch handler and the three getters below.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackFrameLayout(@NonNull Context context) {
        // Chains to the three-argument constructor with null attrs and default style 0.
        this(context, null);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int motionEvent = event.getAction();
        // getAction is compared unmasked, so only plain DOWN, UP and CANCEL are recorded; move and
        // pointer events fall to default.
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is marked as touched and stamped with a time, but it gets no
                // end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
        }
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
