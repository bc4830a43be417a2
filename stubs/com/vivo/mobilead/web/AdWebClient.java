// Stand-in for the vendor ad SDK's com.vivo.mobilead.web.AdWebClient (not in the sources): the web client of the H5 info ad page.
// Web pages load in the view; any other scheme opens through the system.
package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.video.VideoListener;

public class AdWebClient extends WebViewClient {

    private static final String TAG = AdWebClient.class.getSimpleName();

    protected final Context context;
    protected final WebView webView;
    protected final VideoListener videoListener;
    protected final String clientParam;

    public AdWebClient(Context context, WebView webView, VideoListener videoListener, String clientParam, boolean encrypt) {
        this.context = context;
        this.webView = webView;
        this.videoListener = videoListener;
        this.clientParam = clientParam;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "no app for " + uri);
        }
        return true;
    }
}
