/*
 * Tests an ad slot's request lifecycle. A slot loads a request and keeps it, and a request that
 * was never shown is dropped once its timeout has passed. A shown request stays, and closing a
 * slot removes it from the manager. The check that drops timed-out requests runs when the game
 * activity gains window focus, so the test advances the clock and toggles focus to drive it.
 */
package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xd.fsnft.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /**
     * Slot is its own state listener and records every callback by name, so the test can compare
     * the exact order of events.
     */
    private static class Slot extends AdController implements AdController.AdStateListener {
        final List<String> events = new ArrayList<>();

        Slot(String key) {
            adKey = key;
            stateListener = this;
        }

        @Override public void onLoaded() { events.add("loaded"); }
        @Override public void onLoadResult(boolean isSuccess) { events.add("result " + isSuccess); }
        @Override public void onShow() { events.add("show"); }
        @Override public void onInfoReceived(AdInfo result) { events.add("info"); }
        @Override public void onDataReady(AdInfo adInfo) { events.add("data"); }
        @Override public void onClose() { events.add("close"); }
        @Override public void onError() { events.add("error"); }
        @Override public void onDestroyed() { events.add("destroyed"); }
    }

    @Test
    public void aSlotHoldsItsRequestUntilItClosesAndAnUnshownRequestTimesOutWhenTheGameAllowsAds() {
        // The key is given with surrounding spaces, and the assertions below expect the resolved
        // key trimmed to levelEnd.
        Slot waiting = new Slot(" levelEnd ");
        AdParam request = AdFixture.request("{\"id\":\"51\",\"timeout\":\"3000\"}");
        // Loading fires onLoaded and then onLoadResult(true) before returning, keeps the request
        // as the slot's data and sets its bindState to 1.
        waiting.loadAd(request);
        assertEquals(Arrays.asList("loaded", "result true"), waiting.events);
        assertSame(request, waiting.getAdData());
        assertEquals(1, request.bindState);
        assertEquals("levelEnd", request.resolvedKey);

        Slot shown = new Slot("home");
        AdParam shownRequest = AdFixture.request("{\"id\":\"52\",\"timeout\":\"3000\"}");
        shown.loadAd(shownRequest);
        // Recording a show marks this request as shown, so the timeout check later leaves it bound
        // to its slot.
        shownRequest.recordShow();

        // the launcher Activity hands its window focus to the sweep
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.windowFocusChanged(true);
        assertSame("not timed out yet", request, waiting.getAdData());

        // Four seconds is past the 3000 ms timeout, but nothing is dropped while focus is lost;
        // only regaining focus triggers the check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        game.windowFocusChanged(false);
        assertSame("the game lost focus", request, waiting.getAdData());
        // Regaining focus after the timeout drops the unshown request. The slot's data becomes
        // null, bindState returns to 0, onError is recorded and the slot leaves the manager's
        // adSlots.
        game.windowFocusChanged(true);
        assertNull(waiting.getAdData());
        assertEquals(0, request.bindState);
        assertEquals(Arrays.asList("loaded", "result true", "error"), waiting.events);
        assertSame(shownRequest, shown.getAdData());
        assertFalse(NativeAdManager2.getManager().adSlots.contains(waiting));

        // closeAd fires onClose and also removes the shown slot from adSlots.
        shown.closeAd();
        assertTrue(shown.events.contains("close"));
        assertFalse(NativeAdManager2.getManager().adSlots.contains(shown));
        game.pause().stop().destroy();
    }
}
