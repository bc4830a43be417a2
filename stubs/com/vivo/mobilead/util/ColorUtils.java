// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ColorUtils (not in the sources): a colour from its "#RRGGBB"/"#AARRGGBB" text.
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtils {

    public static int getColor(String color) {
        return Color.parseColor(color);
    }
}
