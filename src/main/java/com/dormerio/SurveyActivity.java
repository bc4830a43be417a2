/*
 * Shows a web page in a WebView and reports a yes-or-no answer from it to the ResponseNotifier
 * singleton. onCreate binds the view, reads the URL from a string extra of the launching intent
 * and then configures and loads the WebView, so the URL must be read before setupWebView runs. The
 * page's script calls JsBridge.showDescription, which sets accepted and passes it on, while
 * pausing with accepted still false sends false instead. With no URL extra, a toast appears and
 * the activity finishes.
 */
package com.dormerio;

import app.codec.text.util.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.Logger;
import app.lifecycle.support.ResponseNotifier;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xd.fsnft.vivo.R;

public class SurveyActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Tag for the debug log written by the bridge.
     */
    public String logTag = StringDecoder2.nulls(new byte[]{}, 114);
    /**
     * Becomes true only when the bridge receives the accepting value; onPause reads it to decide
     * whether to send false.
     */
    public boolean accepted = false;
    public String url;

    public final void initViews() {
        webView = findViewById(R.id.game_webview_survey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initViews();
        // A missing extra leaves url null, which setupWebView treats as the case to show a toast
        // and close.
        url = getIntent().getStringExtra(StringDecoder.nulls(new byte[]{}, 43));
        setupWebView();
        accepted = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen before an accepting answer counts as a refusal, including after the
        // bridge has already sent a non-accepting one.
        if (!accepted) {
            ResponseNotifier.getInstance().notifyResponse(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsBridge to the page's JavaScript under a decoded name; only its
        // @JavascriptInterface methods can be called from the page.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.nulls(new byte[]{}, 116));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // Message text depends on the device language
            Toast.makeText(this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.nulls(new byte[]{}, 89)) ?
                    StringDecoder2.nulls(new byte[]{}, 105) :
                    StringDecoder.nulls(new byte[]{}, 136), Toast.LENGTH_SHORT).show();
            // finish does not return early, so the client below is still installed on the WebView.
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs a script in the loaded page
                view.loadUrl(StringDecoder.nulls(new byte[]{}, 178));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link navigation inside this WebView; returning true stops the
                // default handling after the manual load.
                view.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * Called from the page's JavaScript with the survey result.
     */
    public final class JsBridge {
        /**
         * WebView calls this on a background thread rather than the UI thread; a null description
         * throws at the equals check.
         */
        @JavascriptInterface
        public void showDescription(String description) {
            Logger.logDebug(logTag, StringDecoder2.nulls(new byte[]{}, 41) + url + StringDecoder.nulls(new byte[]{}, 180) + description);
            // Counts as accepted only for an exact, case-sensitive match with one fixed decoded
            // string; any other text notifies false.
            accepted = description.equals(StringDecoder.nulls(new byte[]{}, 114));
            ResponseNotifier.getInstance().notifyResponse(accepted);
        }
    }

}
