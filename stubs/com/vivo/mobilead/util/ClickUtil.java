// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ClickUtil (not in the sources): what a click on an app ad's install or
// download button sets up: whether the finished download installs at once (the SDK's switch) and whether the click downloads at once
// (an app ad that carries its download address).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.ConfigManager;

public class ClickUtil {

    public static boolean shouldAutoInstall(AdItem adItem) {
        return AdTypeUtil.isAppAd(adItem) && ConfigManager.getInstance().isAutoDownloadEnabled();
    }

    public static boolean shouldAutoDownload(AdItem adItem) {
        return AdDownloader.isDirectDownload(adItem);
    }
}
