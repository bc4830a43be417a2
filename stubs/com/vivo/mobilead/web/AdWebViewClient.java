// Stand-in for the vendor ad SDK's com.vivo.mobilead.web.AdWebViewClient (not in the sources): the web client of the SDK's ad pages.
// Web pages load in the view; any other scheme (a deep link, a market link) opens through the system, and only after the user has
// tapped the page.
package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSetting;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.util.LogUtil;

public class AdWebViewClient extends WebViewClient {

    private static final String TAG = AdWebViewClient.class.getSimpleName();

    protected final Context context;
    protected final WebView webView;
    protected final CommonWebView clickSource;
    protected final AdItem adItem;

    public AdWebViewClient(Context context, WebView webView, CommonWebView clickSource, boolean preload, boolean encrypt, AdItem adItem) {
        this.context = context;
        this.webView = webView;
        this.clickSource = clickSource;
        this.adItem = adItem;
    }

    public AdWebViewClient(Context context, WebView webView, CommonWebView clickSource, AdSetting webConfig, boolean encrypt, AdItem adItem) {
        this(context, webView, clickSource, false, encrypt, adItem);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openOutside(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOutside(Uri.parse(url));
    }

    private boolean openOutside(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (clickSource == null || !clickSource.isClick()) {
            LogUtil.d(TAG, "not opened without a tap: " + uri);
            return true;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "no app for " + uri);
        }
        return true;
    }
}
