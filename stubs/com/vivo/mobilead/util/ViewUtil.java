// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ViewUtil (not in the sources): where a view sits on the screen.
package com.vivo.mobilead.util;

import android.view.View;

public class ViewUtil {

    // {left, top, right, bottom} of the view on the screen.
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }
}
