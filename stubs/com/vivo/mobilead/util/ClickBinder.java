// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ClickBinder (not in the sources): makes a part of an ad view clickable and
// hands each click, with where the finger was lifted, to the ad's widget-click listener; a binder given back is used again.
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class ClickBinder implements View.OnTouchListener, View.OnClickListener {

    private AdWidgetClickListener listener;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public static ClickBinder bind(Context context, View view, AdItem adItem, ClickBinder binder, AdWidgetClickListener listener) {
        ClickBinder clickBinder = binder != null ? binder : new ClickBinder();
        clickBinder.listener = listener;
        view.setOnTouchListener(clickBinder);
        view.setOnClickListener(clickBinder);
        return clickBinder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onADWidgetClick(v, AdConfig.create(rawX, rawY, x, y, false, ClickType.CLICK).fromView(v));
        }
    }
}
