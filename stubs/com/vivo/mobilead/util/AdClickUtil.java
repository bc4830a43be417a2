// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdClickUtil (not in the sources): follows a click on an ad: its deep link
// when that opens, else what a click on an app ad does (AdDownloader). Result: 3 deep link opened, else AdDownloader's result.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

public class AdClickUtil {

    public static final int RESULT_DEEP_LINK = 3;

    public static int dispatchClick(Context context, AdItem adItem, AdConfig config) {
        if (PackageUtil.tryOpenDeepLink(context, adItem, null, config == null ? 0 : config.getSourceType()).success) {
            return RESULT_DEEP_LINK;
        }
        return AdDownloader.startDownload(context, adItem, config);
    }
}
