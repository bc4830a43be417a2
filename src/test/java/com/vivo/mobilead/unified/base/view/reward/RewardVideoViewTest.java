/*
 * Exercises RewardVideoView's countdown and the VideoControlView overlay it owns, without a
 * playing video. The countdown tests load an ad built by item and let loadAd throw. They then
 * start the countdown with resume2 and advance the paused main looper by fixed durations, reading
 * the events list that the listener from newView fills. The overlay tests build a VideoControlView
 * on its own, bind an ad with a ControlViewCallback, and drive its mute button and retain dialog,
 * finding views by walking the hierarchy with collect.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.common.MuteImageView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ControlViewCallback;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time. The
     * listeners in both kinds of test append to it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before any view is built on
        // it.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    // The countdown runs on the host's resume: the reward comes at the ad's reward second (3), the close button at its close delay
    // (5), which still fires after the reward. loadAd itself stops in VideoControlView.initCloseView (the close bar's gradient
    // colours are hidden strings: Color.parseColor("") throws), and an ad with a template stops before, at DiskCache.getPath (the
    // cache never opens: its journal charset is hidden).
    @Test
    public void countdownReportsTheRewardAtItsSecondAndShowsTheCloseAfterIt() throws Exception {
        RewardVideoView view = newView();
        // Only the throw is checked. The countdown that resume2 starts still uses this ad's reward
        // second of 3 and close delay of 5.
        assertThrows(RuntimeException.class, () -> view.loadAd(item(3, 5, ""), null, "pos-1", 0, 1, false));
        view.resume2();

        // Two seconds in, one short of the reward second, nothing is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, events.size());
        assertEquals("reward", events.get(0));
        VideoControlView controlView = controlView(view);
        // The control view is read by reflection. At 3 s its close bar is still hidden because the
        // delay is 5 s.
        assertFalse(controlView.isControlBarShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controlView.isControlBarShowing());
        // Five more seconds, 10 s in all, add no event: the reward is reported once, and showing
        // the close bar reports nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, events.size());
    }

    // Released (the host closes) before the reward second: the countdown stops with it and no reward comes after.
    @Test
    public void releasedViewStopsItsCountdown() throws Exception {
        RewardVideoView view = newView();
        assertThrows(RuntimeException.class, () -> view.loadAd(item(3, 5, ""), null, "pos-1", 0, 1, false));
        view.resume2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Released at 1 s, two seconds before the reward second. The following 5 s would pass both
        // the reward and the close delay.
        view.release2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(events.isEmpty());
    }

    // The overlay as RewardVideoView binds it (its ControlViewCallback): the mute button hands each click on.
    @Test
    public void muteButtonHandsEachClickToTheCallback() throws Exception {
        VideoControlView controlView = new VideoControlView(activity);
        // Adds the mute button that find looks for; find fails the test if no MuteImageView is
        // present.
        controlView.initMuteView(activity, 0);
        controlView.bindAd(item(3, 5, ""), new ControlViewCallback() {
            @Override
            public void onMuteClick() {
                events.add("mute");
            }
        });

        MuteImageView muteView = find(controlView, MuteImageView.class);
        muteView.performClick();
        muteView.performClick();

        // Each click is handed on, so two clicks give two events.
        assertEquals(2, events.size());
    }

    // The retain dialog: shown (its show is reported to the retain-show listener); for an ad of style 44 its leave button goes to the
    // retain click listener with code 504, which RewardVideoView takes as the close.
    @Test
    public void retainDialogShowsAndItsLeaveButtonSends504() throws Exception {
        VideoControlView controlView = new VideoControlView(activity);
        // The leading comma is needed because the extra text follows videoConfig directly in
        // item's JSON.
        controlView.bindAd(item(3, 5, ",\"adStyle\":44"), new ControlViewCallback() {
            @Override
            public void onDialogDismiss() {
                events.add("dismiss");
            }
        });
        controlView.setRetainReportShowListener(dialog -> events.add("shown"));
        controlView.setInteractiveRetainClickListener(new RetainClickListener() {
            @Override
            public void onRetainClick(AdConfig config, int drawCode) {
                events.add("retain " + drawCode);
            }
        });

        controlView.showDialog();
        // Idling lets any show work posted to the main looper run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("shown", events.get(0));

        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        // Buttons are collected depth-first in layout order, and for this style the second one is
        // the leave button.
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The retain click is reported before the dialog's dismissal reaches onDialogDismiss.
        assertEquals("retain 504", events.get(1));
        assertEquals("dismiss", events.get(2));
    }

    /**
     * onAdReady records nothing, so a ready report never appears in events.
     */
    private RewardVideoView newView() {
        RewardVideoView view = new RewardVideoView(activity);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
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
        return view;
    }

    /**
     * extra is spliced in raw just before the closing brace, so it must be empty or start with a
     * comma. For example, item(3, 5, "") yields
     * {"adId":"ad-1","material":{"rewardSeconds":3,"closeDelay":5},"videoConfig":{"rewardMode":0}}.
     */
    private static AdItem item(int rewardSeconds, int closeDelay, String extra) throws Exception {
        return new AdItem(new JSONObject("{\"adId\":\"ad-1\",\"material\":{\"rewardSeconds\":" + rewardSeconds
                + ",\"closeDelay\":" + closeDelay + "},\"videoConfig\":{\"rewardMode\":0}" + extra + "}"));
    }

    private static VideoControlView controlView(RewardVideoView view) throws Exception {
        // getDeclaredField looks only at RewardVideoView itself, so the field must be declared
        // there rather than inherited.
        Field field = RewardVideoView.class.getDeclaredField("controlView");
        field.setAccessible(true);
        return (VideoControlView) field.get(view);
    }

    /**
     * Returns the first match in depth-first pre-order, which is the outermost and earliest of the
     * matching views.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        assertFalse(found.isEmpty());
        return found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // The view itself is tested before its children, so a matching group and any matching
        // descendants are all collected, parent first.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
