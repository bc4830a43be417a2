/*
 * Hosts an ad page in a transparent web view, wiring a JavaScript bridge when a listener is
 * supplied and reporting page load errors against the current ad. Call setLightComponentsListener
 * before loadAd so the bridge is registered before the page loads; loadAd then stores the ad,
 * copies its cookie setting, installs the error-reporting client and loads the URL.
 */
package com.vivo.mobilead.unified.base.view.floating;

import guard.strings.codec.runtime.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.mobilead.unified.base.callback.JsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.DownloadReporter;

public class AdWebView extends CommonWebView implements S9View {
    /**
     * Read by the error callback when the error arrives, so it reflects the latest loadAd call,
     * which may have stored null.
     */
    private AdItem adModel;

    private String presetText = StringDecoder.decode(new byte[]{7}, 53);
    private String fallbackText = StringDecoder.decode(new byte[]{13}, 57);
    private String extraText = StringDecoder.decode(new byte[]{96}, 85);

    private LightComponentsListener listener;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener lightComponentsListener) {
        this.listener = lightComponentsListener;
        // A null listener only clears the field; a bridge added by an earlier call stays
        // registered.
        if (listener != null) {
            addJavascriptInterface(new JsBridge(getContext(), this, listener), StringDecoder2.decryptString(new byte[]{}, 162));
        }
    }

    public void loadAd(AdItem adItem, final String url) {
        this.adModel = adItem;
        // With no ad nothing is loaded, and the view keeps its previous client and page.
        if (adItem == null) {
            return;
        }
        AdMaterial2 material = adItem.getMaterial();
        if (material != null) {
            isCookieAccess = material.isCookieAccess();
        }
        setWebViewClient(new com.vivo.mobilead.web.AdWebViewClient(getContext(), this, this, adItem.getWebConfig(), false, adItem) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DownloadReporter.report(adModel, url, 1, 1);
            }
        });
        loadUrl(url);
    }
}
