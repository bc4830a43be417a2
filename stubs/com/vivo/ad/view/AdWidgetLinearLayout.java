// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdWidgetLinearLayout (not in the sources): a row of an ad that keeps where the
// finger was lifted (screen and view coordinates) and takes its own clicks; a subclass hands them to the widget-click listener.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class AdWidgetLinearLayout extends LinearLayout implements View.OnClickListener {

    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    public AdWidgetLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onADWidgetClick(v, AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK).fromView(v));
        }
    }
}
