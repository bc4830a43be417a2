// Stand-in for the vendor ad SDK's com.vivo.ad.view.ClickableView (not in the sources): a view that keeps where the finger was lifted
// (screen and view coordinates) and hands its clicks, with those coordinates, to the ad's widget-click listener.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class ClickableView extends View implements View.OnClickListener {

    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    public ClickableView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v));
        }
    }
}
