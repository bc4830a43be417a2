// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ClickCheckUtil (not in the sources): whether a click on an ad card may be
// handed on: only when the card holds an ad.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class ClickCheckUtil {

    public static boolean canClick(AdItem adItem) {
        return adItem != null;
    }
}
