// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ViewIdUtil (not in the sources): a fresh view id for views the SDK builds
// in code. One class for the id helpers the view code names.
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdUtil {

    public static int generateId() {
        return View.generateViewId();
    }
}
