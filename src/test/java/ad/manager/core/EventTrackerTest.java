package ad.manager.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    // The ad event anomaly counter: ten handled ad events at once are a burst (nine within 180 ms before the tenth),
    // reported once; the 20th handled event is a milestone, reported once, while events spaced out make no burst. Each
    // report goes to analytics twice (the app's reporter and the event reporter); its name is a hidden string (empty).
    // (The ring of pending/handled events and the per-minute cap run only for event names holding none of three hidden
    // substrings; an empty one is in every name, so those parts never run.)
    @Test
    public void aBurstAndTheTwentiethEventAreEachReportedOnce() throws Exception {
        EventTracker tracker = new EventTracker();
        int before = settledReports(-1);

        for (int i = 0; i < 10; i++) {
            tracker.handleEvent("ad_click");
        }
        assertEquals(before + 2, settledReports(before + 2));

        for (int i = 10; i < 20; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(30);
            tracker.handleEvent("ad_click");
        }
        assertEquals(before + 4, settledReports(before + 4));
    }

    /** The number of analytics events without a name once no more arrive (after the expected number, if one is given). */
    private static int settledReports(int expected) throws InterruptedException {
        int count = -1;
        int unchanged = 0;
        for (int i = 0; i < 300 && (unchanged < 30 || count < expected); i++) {
            int now = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                if (item.msg != null && item.msg.startsWith("onEventObject  ")) {
                    now++;
                }
            }
            unchanged = now == count ? unchanged + 1 : 0;
            count = now;
            Thread.sleep(20);
        }
        return count;
    }
}
