/*
 * An interstitial view that keeps its own click state instead of the base class's. onTouchEvent
 * stores the finger-up position, and onClick reads it to build an AdConfig with NativeManager's
 * area and jump data. The result goes to a callback held in a field of this class, and build or
 * report failures are swallowed so that callback still fires.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialClickableView;
import com.vivo.mobilead.util.SystemUtil;

public class InterstitialTapView extends InterstitialClickableView implements View.OnClickListener, S8View {
    /**
     * These hold the local and raw coordinates from the last ACTION_UP; they stay 0 until a touch
     * ends, so a click fired without a touch reports 0,0.
     */
    private int localX = 0;

    private int localY = 0;

    private int rawX = 0;

    private int rawY = 0;

    private AdWidgetClickListener clickCallback;

    private String firstText = StringDecoder.decode(new byte[]{110}, 95);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 32);
    private String thirdText = StringDecoder.decode(new byte[]{23}, 34);

    public InterstitialTapView(Context context) {
        super(context);
        // Without this registration, taps would not reach onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = new AdConfig();
        try {
            adConfig = AdConfig.create(rawX, rawY, localX, localY, false, ClickType.CLICK)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v));

            SystemUtil.reportClick(v, adConfig);
        } catch (Exception e) {
        }
        if (clickCallback != null) {
            clickCallback.onADWidgetClick(v, adConfig);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remember where the finger was lifted for the click report
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // These are stored before super.onTouchEvent, where the framework turns the up into a
            // click, so onClick sees this touch's values; the casts drop fractions, so 120.7
            // becomes 120.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener callback) {
        // The callback is stored here, not passed to the base class, so onClick notifies only this
        // callback.
        this.clickCallback = callback;
    }

}
