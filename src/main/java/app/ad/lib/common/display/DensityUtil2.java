package app.ad.lib.common.display;

import android.content.Context;

/**
 * Converts between pixels and density-independent pixels of the context's screen.
 */
public class DensityUtil2 {

    /** Pixels in dp, rounded. */
    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }

    /** dp in pixels, unrounded. */
    public static float dipToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
