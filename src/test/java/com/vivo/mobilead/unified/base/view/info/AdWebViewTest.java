/*
 * Loads an H5 info ad into AdWebView and plays the page's side of the JS bridge by calling the
 * registered JsBridge directly. The load helper hands the view an AdItem whose webInfo carries the
 * page URL and the ad data. Each test then sends a bridge message, idles the main looper so the
 * reply script runs, and reads the last script the WebView shadow evaluated.
 */
package com.vivo.mobilead.unified.base.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 info ad page and its JS bridge. The bridge's name and the keys of the page's messages are hidden strings (all
 * empty), so the page names its callback under the empty key and the script sent back is the event's JSON alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    /**
     * A loopback address on port 1; the WebView shadow only records the URL and fetches nothing.
     */
    private static final String PAGE = "http://127.0.0.1:1/info.html";

    private static ShadowWebView load(AdWebView view, String data) throws Exception {
        // The data string goes in as given, so a caller can pass text that is not JSON.
        AdItem ad = new AdItem(new JSONObject()
                .put("adId", "info-1")
                .put("config", new JSONObject())
                .put("webInfo", new JSONObject().put("url", PAGE).put("data", data)));
        view.loadAd(ad, "pos-info");
        return shadowOf(view);
    }

    @Test
    public void pageGetsTheAdDataAndTheVideoState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView view = new AdWebView(activity, false);
        ShadowWebView page = load(view, "{\"title\":\"Partner game\"}");
        assertEquals(PAGE, page.getLastLoadedUrl());
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("");

        // The message names onAdsData as the callback. The reply must carry that name, the title
        // from the ad data and a success status.
        bridge.getAdsData("{\"\":\"onAdsData\"}");
        // The reply script reaches the shadow only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        String adsEvent = page.getLastEvaluatedJavascript();
        assertTrue(adsEvent, adsEvent.contains("onAdsData") && adsEvent.contains("Partner game") && adsEvent.contains("success"));

        bridge.registerVideoStateChange("{\"\":\"onVideo\"}");
        // Halfway through a 3000 ms video; the event parsed below must carry the 1500 ms position.
        view.onVideoProgress(1500, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject videoEvent = new JSONObject(page.getLastEvaluatedJavascript());
        assertEquals("onVideo", videoEvent.getString("callback"));
        assertTrue(videoEvent.toString(), videoEvent.toString().contains("1500"));
        assertFalse(view.isLoadFailed());
    }

    @Test
    public void adDataThatIsNotJsonFailsTheLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView view = new AdWebView(activity, false);
        ShadowWebView page = load(view, "not json");

        ((JsBridge) page.getJavascriptInterface("")).getAdsData("{\"\":\"onAdsData\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // Unparsable ad data marks the load failed and still answers the callback, with a failure
        // status.
        assertTrue(view.isLoadFailed());
        String event = page.getLastEvaluatedJavascript();
        assertTrue(event, event.contains("onAdsData") && event.contains("failure"));
    }
}
