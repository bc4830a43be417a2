// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DensityUtils (not in the sources): dp to pixels of the context's screen,
// and the screen's orientation (1 portrait, 2 landscape, as Configuration numbers them).
package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
