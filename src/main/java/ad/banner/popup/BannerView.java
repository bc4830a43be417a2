package ad.banner.popup;

import ad.view.NativeAdData;

import android.content.Context;

/**
 * The embedded native banner (NativeAdProxy.openEmbeddedAd): the native banner view, shown in the host the game gives.
 */
public class BannerView extends NativeAdView2 {

    public BannerView(Context context, NativeAdData data) {
        super(context, data);
    }
}
