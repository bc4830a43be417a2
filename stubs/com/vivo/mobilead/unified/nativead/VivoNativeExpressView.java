// Stand-in for the vendor ad SDK's public view com.vivo.mobilead.unified.nativead.VivoNativeExpressView (not in the sources): the
// view of a native express ad that the media adds to its layout; its video tells the media's MediaListener.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {

    protected final IBidding bidding;
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AttributeSet attrs, IBidding bidding) {
        super(context, attrs);
        this.bidding = bidding;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    // Releases what the ad holds: the base view holds nothing.
    public void destroy() {
    }
}
