/*
 * Exposes the methods that page JavaScript calls once AdWebView registers this object with
 * addJavascriptInterface. Every annotated method except reduceTime parses its string argument as
 * JSON, wraps it in ParsedJsonInfo and forwards it to the matching listener method. Parse errors
 * are logged and the call is dropped, and nothing is forwarded while no listener is set. WebView
 * calls these methods on a background thread, so listener handlers that touch views or playback
 * post their work elsewhere.
 */
package com.vivo.mobilead.unified.base.view.info;

import codec.strings.runtime.support.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Swapped by AdWebView.loadAd and cleared by releaseWebView; each bridge method reads it into
     * a local first, so a clear between the null check and the call cannot cause a null
     * dereference.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    public interface JsBridgeListener {
        void onAdsConvert(ParsedJsonInfo parsedJsonInfo);

        void onAdsDataRequest(ParsedJsonInfo parsedJsonInfo);

        void onCloseWebview(ParsedJsonInfo parsedJsonInfo);

        void onSendTrack(ParsedJsonInfo parsedJsonInfo);

        void onVideoCallbackRequest(ParsedJsonInfo parsedJsonInfo);

        void onVideoState(ParsedJsonInfo parsedJsonInfo);

        void onVideoStateChange(ParsedJsonInfo parsedJsonInfo);

        void onVisibilityChange(ParsedJsonInfo parsedJsonInfo);
    }

    @JavascriptInterface
    public void setVideoState(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onVideoState(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 234), StringDecoder2.decryptString(new byte[]{}, 110), e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String str) {
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onVisibilityChange(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 68), StringDecoder.decryptString(new byte[]{}, 16), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onAdsDataRequest(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 52), StringDecoder2.decryptString(new byte[]{}, 86), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onVideoStateChange(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 190), StringDecoder.decryptString(new byte[]{}, 232), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onVideoCallbackRequest(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 191), StringDecoder2.decryptString(new byte[]{}, 113), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onCloseWebview(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 197), StringDecoder.decryptString(new byte[]{}, 159), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onAdsConvert(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 249), StringDecoder2.decryptString(new byte[]{}, 149), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String str) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onSendTrack(new ParsedJsonInfo(new JSONObject(str)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder2.decryptString(new byte[]{}, 214), StringDecoder2.decryptString(new byte[]{}, 80), e);
        }
    }
}
