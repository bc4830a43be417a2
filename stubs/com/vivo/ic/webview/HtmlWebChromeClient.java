// Stand-in for the vendor web library's com.vivo.ic.webview.HtmlWebChromeClient (not in the sources): the SDK's chrome client for
// its ad pages; it logs the pages' console messages.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.vivo.mobilead.util.LogUtil;

public class HtmlWebChromeClient extends WebChromeClient {

    private static final String TAG = HtmlWebChromeClient.class.getSimpleName();

    public HtmlWebChromeClient(Context context) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.d(TAG, consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
