// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerController (not in the sources): builds
// one float layer (a full-size RelativeLayout tagged with the layer id; its vendor template can't be had) and watches the swipe on
// it: the swipe's distance (px), angle (degrees) and speed (px/ms); in speed-up mode a swipe of at least SPEEDUP_DISTANCE dp
// finishes the speed-up, a shorter one cancels it; a tap is the layer's click.
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.mobilead.unified.base.callback.UnifiedAdCallback;
import com.vivo.mobilead.unified.base.view.action.ViewActionListener;
import com.vivo.mobilead.util.DensityUtils;

public class FloatLayerController {

    private static final int SPEEDUP_DISTANCE = 50;
    private static final int TAP_DISTANCE = 5;

    private final AdItem adItem;
    private final UnifiedAdCallback callback;
    private final FloatLayerConfig config;
    private final ViewActionListener viewListener;
    private RelativeLayout floatLayout;
    private FloatLayerSpeedupListener speedupListener;
    private int speedupMode = -1;
    private boolean playing = true;
    private double angle;
    private double distance;
    private double speed;
    private float downX;
    private float downY;
    private long downTime;

    public FloatLayerController(Context context, AdItem adItem, int orientation, UnifiedAdCallback callback,
                                FloatLayerConfig config, ViewActionListener viewListener) {
        this.adItem = adItem;
        this.callback = callback;
        this.config = config;
        this.viewListener = viewListener;
        final int speedupPx = DensityUtils.dip2px(context, SPEEDUP_DISTANCE);
        final int tapPx = DensityUtils.dip2px(context, TAP_DISTANCE);
        floatLayout = new RelativeLayout(context);
        floatLayout.setTag(config.getId());
        floatLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        floatLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downTime = event.getEventTime();
                        if (speedupMode >= 0 && speedupListener != null) {
                            speedupListener.onSpeedupStart(view);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        distance = Math.hypot(dx, dy);
                        angle = Math.toDegrees(Math.atan2(-dy, dx));
                        long time = Math.max(1, event.getEventTime() - downTime);
                        speed = distance / time;
                        if (speedupMode >= 0 && speedupListener != null) {
                            if (distance >= speedupPx) {
                                speedupListener.onSpeedupFinish();
                            } else {
                                speedupListener.onSpeedupCancel(view);
                            }
                        }
                        if (distance < tapPx) {
                            click(view);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void click(View view) {
        if (viewListener != null) {
            viewListener.onViewAction(view, config.getId());
        }
        if (callback != null) {
            callback.onAdClick(view, adItem);
        }
    }

    public RelativeLayout getFloatLayout() {
        return floatLayout;
    }

    public void setSpeedupListener(FloatLayerSpeedupListener speedupListener) {
        this.speedupListener = speedupListener;
    }

    public void setSpeedupMode(int speedupMode) {
        this.speedupMode = speedupMode;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }

    // Takes the layer off its parent.
    public void destroy() {
        if (floatLayout != null && floatLayout.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) floatLayout.getParent()).removeView(floatLayout);
        }
        floatLayout = null;
    }
}
