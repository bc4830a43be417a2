package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.view.ViewUtils;
import com.xd.fsnft.vivo.GameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {

    // One served ad per layout, filled the way the ad answer's JSON fills the models.
    private static final String[] LAYOUTS = {
            // no icon: a plain ad without images
            "{\"adId\":\"ad-1\",\"material\":{\"title\":\"Gem Quest\"},\"closeActionInfo\":{\"visible\":true}}",
            // cover: a plain ad with an image
            "{\"adId\":\"ad-2\",\"material\":{\"title\":\"Gem Quest\",\"imageUrls\":[\"http://127.0.0.1/c.png\"]}}",
            // standard: an app ad
            "{\"adId\":\"ad-3\",\"appAd\":true,\"material\":{\"title\":\"Gem Quest\"},\"appInfo\":{\"appName\":\"Gem\",\"score\":4.5}}",
            // progress: an app ad with a video
            "{\"adId\":\"ad-4\",\"appAd\":true,\"video\":{\"videoDuration\":15000},\"appInfo\":{\"title\":\"Gem Quest\",\"size\":2048}}"};

    private ActivityController<GameActivity> controller;
    private ViewGroup content;

    @Before
    public void showActivity() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        content = controller.get().findViewById(android.R.id.content);
    }

    @After
    public void destroyActivity() {
        controller.destroy();
    }

    // The layout is chosen from the ad (app ad with a video → progress, other app ad → standard; plain ad with images → cover,
    // without → no icon) only after initViews has built the shared views, whose colours are hidden strings: the card
    // background's Color.parseColor("") ends bind there for every layout, before a title or close button exists, so the
    // banner shows nothing and no callback is reached.
    @Test
    public void everyLayoutStopsAtTheHiddenCardColourBeforeItsTitleAndClose() throws Exception {
        for (String json : LAYOUTS) {
            final AdItem item = new AdItem(new JSONObject(json));
            final AdBannerView banner = new AdBannerView(controller.get());
            final List<String> calls = new ArrayList<>();
            banner.setInteractionCallback(new Recorder(calls));
            content.addView(banner);

            RuntimeException stop = assertThrows(RuntimeException.class, () -> banner.bind(item, 0));
            assertTrue(json, stoppedAt(stop, "android.graphics.Color", "parseColor"));
            assertTrue(json, stoppedAt(stop, AdBannerView.class.getName(), "initViews"));
            assertEquals(json, 0, banner.getChildCount());
            assertTrue(json, calls.isEmpty());
        }
    }

    // The exposure data of a banner on screen: its alpha down the view chain and the bounds of its container; with no ad
    // bound (bind stops at the hidden colours) it has no close or action button to report.
    @Test
    public void aBannerOnScreenReportsItsAlphaAndContainerButNoButtons() {
        AdBannerView banner = new AdBannerView(controller.get());
        banner.setAlpha(0.5F);
        content.addView(banner);

        assertTrue(banner.getAdAlpha(), banner.getAdAlpha().startsWith("AdBannerView50"));
        assertTrue(banner.getAdAlpha(), banner.getAdAlpha().contains(content.getClass().getSimpleName()));
        assertEquals(ViewUtils.getViewBounds(content), banner.getAdCoordinate());
        assertTrue(banner.getAdCoordinate().startsWith("0"));
        assertEquals(-1, banner.getCloseAlpha());
        assertEquals("", banner.getCloseCoordinate());
        assertEquals("-1", banner.getBtnAlpha());
    }

    private static boolean stoppedAt(Throwable t, String className, String method) {
        for (StackTraceElement frame : t.getStackTrace()) {
            if (frame.getClassName().equals(className) && frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static final class Recorder implements BaseAdView.InteractionCallback {
        private final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClick(View view, AdItem adItem, AdConfig adConfig) {
            calls.add("click");
        }

        @Override
        public void onWidgetClick(View view, AdItem adItem, AdConfig adConfig) {
            calls.add("widget");
        }

        @Override
        public void onCloseClick() {
            calls.add("close");
        }
    }
}
