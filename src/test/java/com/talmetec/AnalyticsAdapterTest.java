/*
 * Sends one string-map event through the event reporter. It then waits until both the stats
 * reporter and the analytics SDK's object-event call log the event name along with its combo=12
 * parameter.
 */
package com.talmetec;

import static org.junit.Assert.assertTrue;

import com.module.dispatch.AnalyticsLog;
import com.prinovia.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdapterTest {

    @Test
    public void eventReachesBothTalmetecAgents() {
        HashMap<String, String> params = new HashMap<>();
        params.put("combo", "12");
        EventReporter.reportEventWithStringMap("combo_hit", params);
        assertTrue(AnalyticsLog.await("StatsReporter", "event combo_hit", "combo=12"));
        assertTrue(AnalyticsLog.await("MobclickAgent", "onEventObject combo_hit", "combo=12"));
    }
}
