/*
 * Shows a web page inside a dialog and lets pages that pass isAllowedUrl call into the SDK through
 * a JavaScript bridge for login results, cookie handling, payment results and process control.
 * onCreate builds the views, configures the WebView, reads the page type and start URL from
 * params, and openUrl attaches JsBridge before the first load. All bridge methods but close
 * recheck currentUrl, which openUrl and shouldOverrideUrlLoading set, so the gate follows the page
 * actually being shown. On destroy, notifyCloseResult uses pageType to report a missing login or
 * finish an open payment.
 */
package com.vivo.unionsdk.cookie;

import codec.strings.runtime.core.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.CookieSync;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.pay.PayOrderManager;
import com.vivo.unionsdk.report.RequestInfoHelper;
import com.vivo.unionsdk.u.b;
import com.vivo.unionsdk.ui.BaseDialog;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebDialog extends BaseDialog {
    private ProgressBar progressBar;
    private TextView errorView;
    private WebView webView;
    /**
     * Stays -1 unless parsePageType reads a number; notifyCloseResult treats 0 as a login page and
     * 1 as a payment page, and reports nothing for any other value.
     */
    private int pageType = -1;
    /**
     * Set by the bridge's clearHistory when given a nonzero delay, and consumed once by
     * doUpdateVisitedHistory.
     */
    private boolean clearHistoryPending = false;
    /**
     * Set by onVivoAccountLogin so that closing a login page afterwards does not also report a
     * failed login.
     */
    private boolean loginSucceeded;
    /**
     * Read from params in onCreate; onBackPressed kills the process only when the web view has no
     * history left to go back through.
     */
    private boolean killProcessOnExit = false;
    /**
     * The start URL after openUrl appended its extra parameter; logout reuses it when reporting
     * device info again.
     */
    private String mainUrl;
    /**
     * Written on the UI thread by openUrl and shouldOverrideUrlLoading but read by JsBridge
     * methods, which WebView calls on its own background thread; volatile makes the latest write
     * visible there.
     */
    private volatile String currentUrl;

    /**
     * Object exposed to page JavaScript once openUrl adds it; all methods but close wrap their
     * work in try/catch and send any Throwable to StabilityMonitor, so nothing is thrown back into
     * the WebView's bridge thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            try {
                // Hands the page's cookie string to CookieHelper only while the page being shown
                // is allowed.
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    CookieHelper.refreshCookies(WebDialog.this.activity, cookie);
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // The log is written before the URL check, so it appears even for calls that are
                // then ignored.
                LOG.e(StringDecoder.decryptString(new byte[]{}, 226), StringDecoder.decryptString(new byte[]{}, 199));
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    CookieHelper.clearAllCookies();
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int delay) {
            try {
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    // A delay of 0 clears at once; any other value only sets the flag, so history
                    // is cleared after the next navigation updates it.
                    if (delay == 0) {
                        if (WebDialog.this.webView != null) {
                            // Posted because this method runs on the bridge thread while WebView
                            // methods must be called on the UI thread that created the view.
                            WebDialog.this.webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    WebDialog.this.webView.clearHistory();
                                }
                            });
                        }
                    } else {
                        // History is cleared on the next visited-history update
                        WebDialog.this.clearHistoryPending = true;
                    }
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // Unlike the other bridge methods, this one neither checks currentUrl nor catches
            // exceptions.
            WebDialog.this.closeDialog();
        }

        @JavascriptInterface
        public void doAntiAddiction(String pkg, boolean needAuth) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 208), StringDecoder2.decryptString(new byte[]{}, 134));
            try {
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    // Passes the application context rather than the Activity, along with the
                    // package name and auth flag from the page.
                    AntiAddictionManager.getInstance().doAntiAddiction(WebDialog.this.activity.getApplicationContext(), pkg, needAuth);
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    // Ends the process directly, so no later lifecycle callback such as onDestroy
                    // runs and no close result is reported.
                    Helpers.killCurrentProcess();
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    // Returns an empty string rather than null both here and on error, so the
                    // page's JavaScript always receives a string.
                    return "";
                }
                return RequestInfoHelper.getInstance(WebDialog.this.activity).getUuid();
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
                return "";
            }
        }

        @JavascriptInterface
        public void onPayResult(int code, String msg, String info) {
            try {
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    PayOrderManager.getInstance().onPayResult(code, msg, info);
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String s) {
            try {
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    // Set before any parsing, so even if a later step throws, notifyCloseResult
                    // will not add a failed-login report when the dialog closes.
                    WebDialog.this.loginSucceeded = true;
                    // The cookie and the account entry are both derived from the same payload
                    // string s.
                    final String cookie = CookieHelper.getCookie2(s);
                    final RegistryEntry entry = CookieHelper.parseUpdateInfo(s);
                    AccountManager.getInstance().setLoginInfo(entry);
                    // Registers the entry under baseUrl, which comes from BaseDialog.
                    EntryRegistry.getInstance().register(WebDialog.this.baseUrl, entry, null);
                    // Result code 0 with the entry, then pay parameters from the same payload,
                    // then close; by now loginSucceeded is true, so the close-time check adds no
                    // failure report.
                    ThreadUtils.runOnUiThread(new SafetyTask() {
                        @Override
                        public void doTask() {
                            AccountManager.getInstance().notifyLoginResult(0, entry, -1);
                            PayOrderManager.getInstance().loadParams(s);
                            WebDialog.this.closeDialog();
                        }
                    });
                    // Cookie storage runs on a worker thread, apart from the UI task, so its order
                    // relative to the close is not fixed.
                    ThreadUtils.runOnWorkerThread(new SafetyTask() {
                        @Override
                        public void doTask() {
                            CookieSync.getInstance(WebDialog.this.activity).saveAccountCookie(entry, cookie);
                        }
                    });
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int needClearCookie) {
            try {
                // Only needClearCookie == 1 acts; any other value is ignored.
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl) && needClearCookie == 1) {
                    // Calls this bridge's own clearAllCookie, which logs and checks the URL again.
                    clearAllCookie();
                    // After onDestroy sets webView to null, cookies are still cleared but device
                    // info is not reported.
                    if (WebDialog.this.webView != null) {
                        CookieHelper.reportDeviceInfo(WebDialog.this.activity, WebDialog.this.mainUrl);
                    }
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String orderInfo, String gameInfo) {
            try {
                if (WebDialog.this.isAllowedUrl(WebDialog.this.currentUrl)) {
                    // orderInfo and gameInfo are only logged; finishPay receives just the
                    // activity.
                    String str = StringDecoder2.decryptString(new byte[]{}, 203);
                    LOG.d(str, StringDecoder2.decryptString(new byte[]{}, 59) + orderInfo + StringDecoder.decryptString(new byte[]{}, 7) + gameInfo);
                    PayOrderManager.getInstance().finishPay(WebDialog.this.activity);
                }
            } catch (Throwable th) {
                StabilityMonitor.getInstance().report(th, true);
            }
        }
    }

    public WebDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Later children draw over earlier ones, so the error view and the progress bar sit above the
     * web page in the RelativeLayout that replaces the activity content.
     */
    private void initViews() {
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks when the keyboard opens instead of
        // being covered.
        getWindow().setSoftInputMode(16);
        RelativeLayout linearLayout = new RelativeLayout(this.activity);
        this.webView = new WebView(this.activity);
        linearLayout.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
        this.errorView = new TextView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 13 is CENTER_IN_PARENT.
        layoutParams.addRule(13);
        linearLayout.addView(this.errorView, layoutParams);
        this.errorView.setText(StringDecoder2.decryptString(new byte[]{}, 231));
        this.errorView.setBackgroundColor(-1);
        this.errorView.setGravity(17);
        // 8 is GONE; the error view shows only after a main-frame load error.
        this.errorView.setVisibility(8);
        // Tapping the error view hides it and loads the failed page again
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the error view is hidden the listener returns false, so touches reach the
                // web page as usual.
                if (WebDialog.this.errorView.getVisibility() != 0) {
                    return false;
                }
                // Action 1 is ACTION_UP, so the reload happens once per tap; returning true
                // consumes every touch while the error shows.
                if (event.getAction() == 1) {
                    WebDialog.this.errorView.setVisibility(8);
                    if (WebDialog.this.webView != null) {
                        WebDialog.this.webView.loadUrl(WebDialog.this.currentUrl);
                    }
                }
                return true;
            }
        });
        this.progressBar = new ProgressBar(this.activity, null, 16842872);
        // Full width and 2 dp high, converted to pixels for the device density.
        linearLayout.addView(this.progressBar, new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(this.activity, 2.0f)));
        this.activity.setContentView(linearLayout);
    }

    private void initWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(-1);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder2.decryptString(new byte[]{}, 36));
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // The last setCacheMode call wins, so the mode in effect is 2, LOAD_NO_CACHE, not the -1
        // set above.
        settings.setCacheMode(2);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        // Removes three named JavaScript interfaces before any page is loaded.
        this.webView.removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 205));
        this.webView.removeJavascriptInterface(StringDecoder2.decryptString(new byte[]{}, 218));
        this.webView.removeJavascriptInterface(StringDecoder2.decryptString(new byte[]{}, 211));
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String s, boolean z) {
                super.doUpdateVisitedHistory(view, s, z);
                // Clears only once per pending request, then resets the flag.
                if (WebDialog.this.clearHistoryPending && WebDialog.this.webView != null) {
                    WebDialog.this.clearHistoryPending = false;
                    WebDialog.this.webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                String str2 = StringDecoder.decryptString(new byte[]{}, 99) + str;
                LOG.d(StringDecoder2.decryptString(new byte[]{}, 239), str2);
                // The progress bar stays visible from onPageStarted until the page finishes.
                WebDialog.this.progressBar.setVisibility(8);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                WebDialog.this.progressBar.setVisibility(0);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures load the fallback address and show the error view; a
                // failed image or script is ignored. currentUrl is left unchanged, so a tap
                // reloads the page that failed.
                if (request.isForMainFrame()) {
                    view.loadUrl(StringDecoder2.decryptString(new byte[]{}, 7));
                    WebDialog.this.errorView.setVisibility(0);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                String str = StringDecoder.decryptString(new byte[]{}, 198) + url;
                String str2 = StringDecoder2.decryptString(new byte[]{}, 185);
                LOG.d(str2, str);
                if (URLUtil.isNetworkUrl(url)) {
                    // When b.OooO00o(url) returns false the navigation is dropped and currentUrl
                    // keeps its old value.
                    if (!b.OooO00o(url)) {
                        LOG.e(StringDecoder.decryptString(new byte[]{}, 9), StringDecoder2.decryptString(new byte[]{}, 159));
                        return true;
                    }
                    // Updated before loading so bridge calls from the new page are checked against
                    // it.
                    WebDialog.this.currentUrl = url;
                    String url2 = view.getUrl();
                    String str3 = StringDecoder.decryptString(new byte[]{}, 7) + url2;
                    LOG.d(StringDecoder2.decryptString(new byte[]{}, 242), str3);
                    // With no page shown yet the URL loads without headers; otherwise a header
                    // carrying the current page's URL from getPureUrl is sent, and if building it
                    // throws the URL loads plain.
                    if (TextUtils.isEmpty(url2)) {
                        view.loadUrl(url);
                    } else {
                        HashMap hashMap = new HashMap();
                        try {
                            hashMap.put(StringDecoder.decryptString(new byte[]{}, 248), UrlHelpers.getPureUrl(view.getUrl()));
                            view.loadUrl(url, hashMap);
                        } catch (Exception e) {
                            LOG.d(StringDecoder.decryptString(new byte[]{}, 166), StringDecoder.decryptString(new byte[]{}, 101), e);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                } else {
                    try {
                        // A non-network link such as a tel: URL becomes an Intent for other apps;
                        // if none can handle it, the exception is only logged and the web view
                        // stays put.
                        WebDialog.this.activity.startActivity(new Intent(StringDecoder.decryptString(new byte[]{}, 144), Uri.parse(url)));
                    } catch (Exception e2) {
                        LOG.d(StringDecoder.decryptString(new byte[]{}, 64), e2.getMessage());
                    }
                    return true;
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Drives the bar shown between onPageStarted and onPageFinished.
                WebDialog.this.progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads go to the external browser; if the download URL is the page now shown,
                // goBack leaves the view on the previous page instead.
                Helpers.openByBrowser(WebDialog.this.activity, url);
                if (TextUtils.equals(url, WebDialog.this.webView.getUrl())) {
                    WebDialog.this.webView.goBack();
                }
            }
        });
    }

    /**
     * Page type 0 without a login reports code 1 with no entry; type 1 finishes the payment only
     * while one is in progress; other types report nothing.
     */
    private void notifyCloseResult() {
        if (this.pageType == 0) {
            if (!this.loginSucceeded) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (this.pageType == 1 && PayOrderManager.getInstance().isPaying()) {
            PayOrderManager.getInstance().finishPay(this.activity);
        }
    }

    /**
     * Rejects empty and non-http(s) URLs, URLs carrying user info, and hosts containing a given
     * text, then accepts only a host ending with an entry of strArr.
     */
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] strArr = {};
        Uri parse = Uri.parse(url);
        if (parse.getUserInfo() != null) {
            return false;
        }
        String host = parse.getHost();
        LOG.d(StringDecoder.decryptString(new byte[]{}, 20), StringDecoder2.decryptString(new byte[]{}, 162) + host);
        if (host.contains(StringDecoder2.decryptString(new byte[]{}, 204))) {
            return false;
        }
        for (int i = 0; i < strArr.length; i++) {
            // A suffix match: an entry ".example.com" would accept both "pay.example.com" and
            // "a.b.example.com".
            if (host.endsWith(strArr[i])) {
                return true;
            }
        }
        return false;
    }

    public void openUrl(String url) {
        // An empty URL does nothing; a rejected one only removes a named interface.
        if (!TextUtils.isEmpty(url)) {
            if (isAllowedUrl(url)) {
                if (this.webView != null) {
                    // The bridge is attached only when the start URL passes isAllowedUrl, and
                    // before the load so the first page can reach it.
                    this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decryptString(new byte[]{}, 185));
                    HashMap hashMap = new HashMap();
                    hashMap.put(StringDecoder.decryptString(new byte[]{}, 71), StringDecoder.decryptString(new byte[]{}, 206));
                    String appendParams = UrlHelpers.appendParams(url, hashMap);
                    // mainUrl and currentUrl both take the URL with the extra parameter, so bridge
                    // checks start against what is actually loaded.
                    this.mainUrl = appendParams;
                    CookieHelper.reportDeviceInfo(this.activity, appendParams);
                    this.currentUrl = this.mainUrl;
                    this.webView.loadUrl(this.currentUrl);
                    return;
                }
                return;
            } else if (this.webView != null) {
                this.webView.removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 71));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Feature 1 is FEATURE_NO_TITLE; it must be requested before initViews calls
        // setContentView.
        this.activity.requestWindowFeature(1);
        // Order matters: initViews creates the web view, initWebView configures it, and openUrl
        // needs it non-null to load.
        initViews();
        initWebView();
        parsePageType(this.params.get(StringDecoder2.decryptString(new byte[]{}, 251)));
        openUrl(this.params.get(StringDecoder2.decryptString(new byte[]{}, 174)));
        // The flag changes only when its key is present; parseBoolean gives true for "true" in any
        // case and false for anything else.
        if (!TextUtils.isEmpty(this.params.get(StringDecoder2.decryptString(new byte[]{}, 202)))) {
            this.killProcessOnExit = Boolean.parseBoolean(this.params.get(StringDecoder.decryptString(new byte[]{}, 105)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Web history is used up first; only when none is left may the process be killed,
        // otherwise BaseDialog handles the back press.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        if (this.killProcessOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Reported first, while pageType and loginSucceeded are still as the session left them.
        notifyCloseResult();
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.removeAllViews();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            // Clearing the field lets the null checks in the bridge and download code skip work
            // after destroy.
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        try {
            // 1 is SCREEN_ORIENTATION_PORTRAIT; it is set only when different, so an unchanged
            // orientation is not requested again on each resume.
            if (this.activity.getRequestedOrientation() != 1) {
                this.activity.setRequestedOrientation(1);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 102), StringDecoder.decryptString(new byte[]{}, 140) + e.getMessage());
        }
    }

    /**
     * A value like "1" sets pageType to 1; an empty value leaves -1, and a non-numeric one such as
     * "abc" is logged and also leaves it unchanged.
     */
    private void parsePageType(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.pageType = Integer.valueOf(str).intValue();
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 83), e.toString());
        }
    }
}
