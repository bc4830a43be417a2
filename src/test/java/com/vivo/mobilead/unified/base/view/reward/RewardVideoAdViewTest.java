package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.template.view.VideoSurfaceView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The template reward video finds every view of its template (video, countdown, end card, bottom bar, close text) by a name that is
// a hidden string (RewardVideoAdView.bindVirtualView and bind*Views, TemplateAdController.bindViews; the video view at
// RewardVideoAdView.java:1173, StringDecoder.decrypt(new byte[]{}, 204)). No view of a template binds, so no video plays and the
// countdown, the reward second and the end card never come. What runs without them: the binding, the close and retain popup,
// the end of the ad without its video, and a click the template reports.
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdViewTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    private VafContext vafContext;
    private Layout template;
    private Container container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        vafContext = new VafContext(activity);
        template = new Layout(vafContext, "root");
        template.addView(new VideoSurfaceView(vafContext, "video"));
        container = new Container(activity);
        container.setVirtualView(template);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void loadAdHostsTheTemplateAndHoldsItsEventsUntilTheVideoIsReady() throws Exception {
        RewardVideoAdView view = load("{\"material\":{\"rewardSeconds\":3}}");

        assertSame(container, view.getChildAt(0));
        EventData click = new EventData();
        click.mVB = template;
        click.mContainer = container;
        click.mView = template.getNativeView();
        assertTrue(vafContext.getEventManager().emitEvent(0, click));
        assertTrue(events.isEmpty());
    }

    // With the reward check on (bit 3 of the template type), leaving before the reward asks to stay first.
    @Test
    public void closingBeforeTheRewardAsksToStayAndLeavingClosesTheAd() throws Exception {
        RewardVideoAdView view = load("{\"material\":{\"rewardSeconds\":3,\"templateType\":4}}");

        view.onRetryClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        buttons(popup).get(0).performClick();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        view.onRetryClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(popup, second);
        buttons(second).get(1).performClick();
        assertEquals(Arrays.asList("close"), events);
        assertTrue(activity.isFinishing());
    }

    // Without the reward check the ad ends at once: it opens its deep link and closes.
    @Test
    public void endingWithoutTheRewardCheckOpensTheDeepLinkAndCloses() throws Exception {
        RewardVideoAdView view = load("{\"deepLink\":{\"url\":\"demo://ad-1\"},\"material\":{\"rewardSeconds\":3}}");

        view.onRetryClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("demo://ad-1", opened.getDataString());
        assertEquals(Arrays.asList("close"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClickTheTemplateReportsOpensTheLandingPage() throws Exception {
        RewardVideoAdView view = load("{\"landingInfo\":{\"landingUrl\":\"http://127.0.0.1/landing\"},\"material\":{\"rewardSeconds\":3}}");

        view.onViewClick(template, false, "", 10, 20, 10, 20);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/landing", opened.getDataString());
        assertEquals(Arrays.asList("click"), events);
        assertFalse(activity.isFinishing());
    }

    // A tap on the template's main action, once the video is ready, is one click for the app.
    @Test
    public void aTapOnTheTemplateActionIsOneClick() throws Exception {
        RewardVideoAdView view = load("{\"landingInfo\":{\"landingUrl\":\"http://127.0.0.1/landing\"},\"material\":{\"rewardSeconds\":3}}");
        view.videoCallback.onVideoReady();
        template.setAction("", "", false);
        EventData tap = new EventData();
        tap.mVB = template;
        tap.mContainer = container;
        tap.mView = template.getNativeView();

        view.process(tap);

        assertEquals(Arrays.asList("click"), events);
    }

    // A template without the blur image and a material without a progress interval still mute and play to the reward.
    @Test
    public void mutingAndPlayingNeedNeitherTheBlurImageNorAProgressInterval() throws Exception {
        RewardVideoAdView view = load("{\"material\":{\"rewardSeconds\":3}}");
        view.videoCallback.onVideoReady();

        view.setMute(true);
        view.videoCallback.onVideoProgress(3000L, 30000L);

        assertEquals(Arrays.asList("reward"), events);
    }

    private RewardVideoAdView load(String json) throws Exception {
        JSONObject ad = new JSONObject(json).put("adId", "ad-1").put("title", "Ad");
        RewardVideoAdView view = new RewardVideoAdView(activity, new AdContainer(container, vafContext), 45);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onRewardVerify() {
                events.add("reward");
            }
        });
        activity.setContentView(view);
        view.loadAd(new AdItem(ad), null, "req-1", 0, 1, false);
        return view;
    }

    private static List<Button> buttons(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), buttons);
        return buttons;
    }

    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
