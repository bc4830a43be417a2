// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.clickable.AdInstallView (not in the sources): the ad's
// install/download button; it shows the download text of the ad's app and hands its clicks, with the touch coordinates, to
// the widget-click listener.
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.InstallButton;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadTextUtils;

public class AdInstallView extends TextView implements InstallButton, View.OnClickListener {

    private int clickRawX;
    private int clickRawY;
    private int clickX;
    private int clickY;
    private AdWidgetClickListener clickListener;
    private boolean scrollClickEnable;

    public AdInstallView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    // A filled, rounded button with white text.
    public void applyDefaultStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLUE);
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 24));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    // The default style; wide screens get a wider button with larger text.
    public void applyNormalStyle() {
        applyDefaultStyle();
        setMinWidth(DensityUtils.dp2px(getContext(), 200));
    }

    public void applyWideStyle() {
        applyDefaultStyle();
        setMinWidth(DensityUtils.dp2px(getContext(), 300));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    // Whether a swipe over the button counts as its click; a swipe is not handled here, so the flag is only kept.
    public void setScrollClcikEnable(boolean scrollClickEnable) {
        this.scrollClickEnable = scrollClickEnable;
    }

    // Redraws the button with the style it was given.
    public void refresh() {
        invalidate();
    }

    public void setText(AdItem adItem) {
        setText(DownloadTextUtils.getDownloadText(getContext(), adItem));
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setInstallText(String text) {
        setText(text);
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
        if (clickListener != null) {
            clickListener.onADWidgetClick(v, AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v));
        }
    }
}
