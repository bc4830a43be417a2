// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.RewardTextUtil (not in the sources): the retain dialog's titles of a
// reward ad (the countdown one takes the seconds left). The SDK's texts can't be had: the titles are empty.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class RewardTextUtil {

    public static String getTitle(AdItem adItem) {
        return "";
    }

    public static String getCountdownTitle(AdItem adItem) {
        return "";
    }
}
