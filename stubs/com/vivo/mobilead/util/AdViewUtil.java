// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdViewUtil (not in the sources): the web view of an ad's light interactive
// component, loaded with the component's HTML and handing its events to the listener.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

public class AdViewUtil {

    public static CommonWebView createLightComponentWebView(Context context, AdItem adItem, String html, String md5,
                                                            LightComponentsListener listener) {
        CommonWebView webView = new CommonWebView(context, false);
        webView.setWebCallBack(listener);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return webView;
    }
}
