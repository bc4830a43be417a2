// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.JsBridge (not in the sources): the JS interface of a
// light-interaction web component; the page's calls reach the component's listener on the main thread.
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

public class JsBridge {

    private final Context context;
    private final WebView webView;
    private final LightComponentsListener listener;

    public JsBridge(Context context, WebView webView, LightComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void click(final String data) {
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (listener != null) {
                    listener.onLightComponentsClick(data);
                }
            }
        });
    }
}
