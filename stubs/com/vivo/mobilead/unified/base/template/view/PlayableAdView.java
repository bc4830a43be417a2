// Stand-in for the vendor ad SDK's template view com.vivo.mobilead.unified.base.template.view.PlayableAdView (not in the sources): the
// interactive layer of a template ad: a tap on it (or on the interaction view it is bound to) is kept as the interaction point and
// time and told to its listener as a view click.
package com.vivo.mobilead.unified.base.template.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.ViewEventListener;

/**
 * When a touch is released on its own frame or on the bound interaction view, it records the raw
 * point and the uptime milliseconds since show(), then reports a non-close view click with the
 * action param and raw and local coordinates; every touch is consumed.
 */
public class PlayableAdView extends ViewBase {

    private final String templateId;
    private ViewEventListener listener;
    private AdItem adItem;
    private long shownAt;
    private double interactX;
    private double interactY;
    private double interactTime;

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                interactX = event.getRawX();
                interactY = event.getRawY();
                interactTime = SystemClock.uptimeMillis() - shownAt;
                if (listener != null) {
                    listener.onViewClick(PlayableAdView.this, false, getActionParam(), (int) event.getRawX(), (int) event.getRawY(),
                            (int) event.getX(), (int) event.getY());
                }
            }
            return true;
        }
    };

    public PlayableAdView(VafContext context, String name, String templateId) {
        super(context, name);
        this.templateId = templateId;
        mNativeView.setOnTouchListener(touchListener);
    }

    @Override
    protected View createNativeView(Context context) {
        return new FrameLayout(context);
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    public void bind(AdItem adItem, ViewBase interactionView) {
        this.adItem = adItem;
        if (interactionView != null) {
            interactionView.getNativeView().setOnTouchListener(touchListener);
        }
    }

    public void show() {
        shownAt = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
    }

    public void resume() {
        setVisibility(VISIBLE);
    }

    public void reset() {
        setVisibility(GONE);
    }

    public double getInteractX() {
        return interactX;
    }

    public double getInteractY() {
        return interactY;
    }

    public double getInteractTime() {
        return interactTime;
    }
}
