// Stand-in for the vendor ad SDK's com.vivo.ad.ui.common.GradientDrawableFactory (not in the sources): a rounded background (radius
// in dp) with a left-to-right gradient between two "#RRGGBB"/"#AARRGGBB" colours, at the given opacity (0..1).
package com.vivo.ad.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

public class GradientDrawableFactory {

    public static Drawable create(Context context, float radius, String startColor, String endColor, float alpha) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radius));
        drawable.setAlpha((int) (alpha * 255));
        return drawable;
    }
}
