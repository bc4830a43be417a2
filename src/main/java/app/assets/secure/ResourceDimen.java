package app.assets.secure;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceDimen {

    // The status bar height in pixels, 0 when the system has none.
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
