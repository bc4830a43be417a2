// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.reward.RewardCloseView (not in the sources): the close bar of a
// reward ad, placed over its media; it keeps the style texts it is given, sits at a top offset and shows the background it is given.
// It counts down the seconds left and shows its close button once the ad may be closed.
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardCloseView extends LinearLayout {

    private String[] style;

    // The countdown: the seconds left between the texts before and after them; then the close button (a close icon and its text),
    // shown once the ad may be closed.
    private final TextView countdownView = new TextView(getContext());
    private final TextView closeView = new TextView(getContext());
    private String[] texts = new String[3];
    private boolean showing;

    {
        addView(countdownView);
        closeView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_close_clear_cancel, 0, 0, 0);
        closeView.setVisibility(View.GONE);
        addView(closeView);
    }

    public RewardCloseView(Context context) {
        super(context);
    }

    public void setStyle(String first, String second, String third) {
        this.style = new String[]{first, second, third};
    }

    public void setTopOffset(Context context, int topOffset) {
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = topOffset;
            requestLayout();
        }
    }

    public void setRewardCloseBg(Drawable drawable) {
        setBackground(drawable);
    }

    // The seconds left (the first value less the second) between the texts set before and after them.
    public void updateCountdown(int first, int second) {
        showCountdown(first, second, texts[0], texts[1]);
    }

    public void updateSimpleCountdown(int first, int second) {
        showCountdown(first, second, null, null);
    }

    public void updateCountdownText(int first, int second, String text) {
        showCountdown(first, second, text, null);
    }

    private void showCountdown(int first, int second, String before, String after) {
        countdownView.setText((before == null ? "" : before) + Math.max(0, first - second) + (after == null ? "" : after));
    }

    public void setTexts(String first, String second, String third) {
        texts = new String[]{first, second, third};
        setCloseText(third);
    }

    public void setCloseText(String text) {
        closeView.setText(text);
    }

    public void refresh() {
        invalidate();
    }

    public void show() {
        showing = true;
        closeView.setVisibility(View.VISIBLE);
    }

    // Back to the countdown alone.
    public void restore() {
        showing = false;
        closeView.setVisibility(View.GONE);
    }

    public void setCloseListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setCloseEnable(boolean enable) {
        closeView.setEnabled(enable);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setTextColor(String color) {
        countdownView.setTextColor(Color.parseColor(color));
        closeView.setTextColor(Color.parseColor(color));
    }
}
