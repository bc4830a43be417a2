// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdUtil (not in the sources): whether an ad is a download ad, an app ad
// that carries its app's download address (AdDownloader).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdUtil {

    public static boolean isDownloadAd(AdItem adItem) {
        return AdDownloader.isDirectDownload(adItem);
    }
}
