package ad.banner.popup;

import ad.view.NativeAdData;

import android.content.Context;

/**
 * Native ad of a video subtype: the native banner view with the ad's media (video) view.
 */
public class VideoNativeView extends NativeAdView2 {

    public VideoNativeView(Context context, NativeAdData data) {
        super(context, data);
    }
}
