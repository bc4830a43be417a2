package ad.banner.popup;

import ad.view.NativeAdData;

import android.content.Context;

/**
 * Native ad of the image subtype: the native banner view with the ad's big image.
 */
public class ImageNativeView extends NativeAdView2 {

    public ImageNativeView(Context context, NativeAdData data) {
        super(context, data);
    }
}
