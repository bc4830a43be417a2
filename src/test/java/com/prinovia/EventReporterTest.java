/*
 * Reports a game event with an integer parameter and waits until the analytics SDK logs it as
 * stage=7, showing the value passed through the event reporter's route.
 */
package com.prinovia;

import static org.junit.Assert.assertTrue;

import com.module.dispatch.AnalyticsLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void eventFromTheGameReachesUmengThroughTheDispatcher() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stage", 7);
        EventReporter.reportEventWithParams("boss_win", params);
        assertTrue(AnalyticsLog.await("MobclickAgent", "stage=7"));
    }
}
