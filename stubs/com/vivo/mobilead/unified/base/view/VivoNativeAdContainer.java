// Stand-in for the vendor ad SDK's public view com.vivo.mobilead.unified.base.view.VivoNativeAdContainer (not in the sources):
// the layout an app wraps around the views of a self-rendered native ad before NativeResponse.registerView.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
