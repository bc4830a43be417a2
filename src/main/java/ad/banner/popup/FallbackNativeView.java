package ad.banner.popup;

import ad.view.NativeAdData;

import android.content.Context;

/**
 * Native ad of the fallback kind: shown in the native banner view.
 */
public class FallbackNativeView extends NativeAdView2 {

    public FallbackNativeView(Context context, NativeAdData data) {
        super(context, data);
    }
}
