// Stand-in for the vendor ad SDK's com.vivo.ad.ui.drawable.DrawableFactory (not in the sources): rounded backgrounds (radius in dp) of ad
// cards and buttons, filled with a colour or a left-to-right gradient given as "#RRGGBB"/"#AARRGGBB" text.
package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

public class DrawableFactory {

    public static Drawable createCardBackground(Context context, int radius, String color) {
        return createButtonBackground(context, radius, color);
    }

    public static Drawable createButtonBackground(Context context, int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dp2px(context, radius));
        return drawable;
    }

    public static Drawable createButtonGradientBackground(Context context, int radius, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dp2px(context, radius));
        return drawable;
    }
}
