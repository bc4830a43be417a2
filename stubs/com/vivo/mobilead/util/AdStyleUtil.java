// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdStyleUtil (not in the sources): whether a reward video ad shows its
// app's info panel over the video: an ad that carries its app's info.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdStyleUtil {

    public static boolean isSpecialStyle(AdItem adItem) {
        return adItem != null && adItem.getAppInfo() != null;
    }
}
