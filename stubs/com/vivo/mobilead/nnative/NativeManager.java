// Stand-in for the vendor ad SDK's native ad helper com.vivo.mobilead.nnative.NativeManager (not in the sources): tells the click
// handlers where on the ad a click landed and whether the click is one the SDK follows up with the ad's jump.
package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.model.report.ClickArea;
import com.vivo.mobilead.unified.base.view.InstallButton;

public class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    // The install/download button is the button area; any other view of the ad is the view area.
    public int getArea(View view) {
        return view instanceof InstallButton ? ClickArea.BUTTON : ClickArea.VIEW;
    }

    // A click on a view that takes clicks leads to the ad's jump (landing page, deep link or download).
    public boolean handlerJump(View view) {
        return view != null && view.isClickable();
    }
}
