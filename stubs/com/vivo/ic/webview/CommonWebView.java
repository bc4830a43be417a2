// Stand-in for the vendor web library's com.vivo.ic.webview.CommonWebView (not in the sources): the SDK's WebView with JavaScript on,
// cookies as the ad allows (isCookieAccess), whether the user has tapped it (isClick) and the light-component callback.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

public class CommonWebView extends WebView {

    protected boolean isCookieAccess;
    protected boolean isPreLoad;
    protected LightComponentsListener webCallBack;
    private boolean clicked;

    public CommonWebView(Context context, boolean isPreLoad) {
        super(context);
        this.isPreLoad = isPreLoad;
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }

    // Whether the user has tapped the page since it was made.
    public boolean isClick() {
        return clicked;
    }

    public void setWebCallBack(LightComponentsListener listener) {
        this.webCallBack = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
