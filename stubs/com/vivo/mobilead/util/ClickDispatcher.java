// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ClickDispatcher (not in the sources): follows a click on an ad. The host's
// callback may take the click first (shouldIntercept); else the deep link opens, or an app ad's download starts (AdClickUtil), and when
// neither happened the host is told to open the ad itself (onDispatched). Result: -1 taken by the host, else AdClickUtil's result.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

public class ClickDispatcher {

    public static final int RESULT_INTERCEPTED = -1;

    public interface Callback {

        boolean shouldIntercept(AdItem adItem);

        void onDispatched(AdItem adItem);
    }

    public static int dispatch(Context context, AdItem adItem, AdConfig config, Callback callback) {
        if (callback != null && callback.shouldIntercept(adItem)) {
            return RESULT_INTERCEPTED;
        }
        int result = AdClickUtil.dispatchClick(context, adItem, config);
        if (result == AdDownloader.RESULT_NONE && callback != null) {
            callback.onDispatched(adItem);
        }
        return result;
    }

    public static int dispatch(Context context, AdItem adItem, AdConfig config) {
        return dispatch(context, adItem, config, null);
    }
}
