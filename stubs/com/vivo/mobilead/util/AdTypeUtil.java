// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdTypeUtil (not in the sources): what kind of ad an ad item is (an app ad, its
// ad type code) as the ad answer gives it.
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

public class AdTypeUtil {

    public static boolean isAppAd(AdItem adItem) {
        return adItem != null && adItem.isAppAd();
    }

    public static int getType(AdItem adItem) {
        return adItem == null ? 0 : adItem.getAdType();
    }

    // Whether the ad comes with a video.
    public static boolean isVideoAd(AdItem adItem) {
        return adItem != null && (adItem.getVideo() != null || !TextUtils.isEmpty(adItem.getVideoUrl()));
    }
}
