package reward.video.impl.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adsdk.core.base.comm.event.AdEvent;
import adsdk.core.base.comm.event.EventHandler;
import adsdk.core.base.comm.plugin.data.PayDialog;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import app.foreground.monitor.IdMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    // The reward-video SDK stand-in never loads an ad, so the delegate has no ad data: a show reports the error event 107
    // with code 4014 (no ad) to its event handler on the main thread, from an Activity or from the app context; a null
    // Activity is refused with 4001. The ad is not valid and has no eCPM.
    @Test
    public void showAdWithNoAdReportsTheFailureToItsListener() {
        RewardVideoAd ad = new RewardVideoAd();
        List<AdEvent> events = recordEvents(ad);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            ad.showAd(controller.get());
            ad.showWithAppContext();
            ad.showAd(null);
            assertTrue(events.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            controller.destroy();
        }
        assertEquals(3, events.size());
        int[] codes = {4014, 4014, 4001};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(107, events.get(i).getType());
            assertEquals(codes[i], events.get(i).getParams()[0]);
        }
        assertFalse(ad.isValid());
        assertFalse(ad.isShowing());
        assertEquals(-1, ad.getECPM());
    }

    // A show of a loaded page ad that has not reached its show rate opens the reward page, reports no error and leaves
    // the ad showing.
    @Test
    public void showOfALoadedPageAdBelowItsShowRateGoesThroughWithoutAnError() {
        RewardVideoAd ad = new RewardVideoAd();
        List<AdEvent> events = recordEvents(ad);
        ad.adData = new PayDialog();
        ad.adType = RewardAdType.PAGE;
        ad.loadTime = System.currentTimeMillis();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            ad.showAd(controller.get());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            controller.destroy();
        }
        assertTrue(events.isEmpty());
        assertTrue(ad.isShowing());
    }

    // A loaded ad is valid while it is not showing and its load is less than 30 minutes old.
    @Test
    public void anAdIsValidWithinThirtyMinutesOfItsLoadWhileNotShowing() {
        RewardVideoAd ad = new RewardVideoAd();
        ad.loadTime = System.currentTimeMillis() - 29 * 60 * 1000L;
        assertTrue(ad.isValid());
        ad.showing = true;
        assertFalse(ad.isValid());
        ad.showing = false;
        ad.loadTime = System.currentTimeMillis() - 30 * 60 * 1000L;
        assertFalse(ad.isValid());
    }

    // The reward button's tag is kept for the ad's position id, encoded (URL-safe Base64 of its digits); with no ad nothing is kept.
    @Test
    public void theRewardEventMapsTheAdsPositionToItsEncodedButtonTag() {
        RewardVideoAd ad = new RewardVideoAd();
        int before = IdMapper.idMap.size();
        ad.reportRewardEvent(5);
        assertEquals(before, IdMapper.idMap.size());

        ad.adData = new PayDialog() {
            @Override
            public String getPosId() {
                return "pos-reward-test";
            }
        };
        ad.reportRewardEvent(12);
        try {
            String encoded = IdMapper.idMap.get("pos-reward-test");
            assertEquals("12", new String(Base64.decode(encoded, Base64.URL_SAFE), StandardCharsets.UTF_8));
        } finally {
            IdMapper.idMap.remove("pos-reward-test");
        }
    }

    /** The events the ad reports to its handler. */
    private static List<AdEvent> recordEvents(RewardVideoAd ad) {
        final List<AdEvent> events = new ArrayList<>();
        ad.handler = new EventHandler() {
            @Override
            public void handleEvent(AdEvent event) {
                events.add(event);
            }
        };
        return events;
    }
}
