/*
 * Checks three things in the plugin dispatcher, reading each result from the logged lines of the
 * analytics SDKs. Events sent before init are held back and delivered once init runs. A level
 * start reaches both the game agent and the stats reporter. Pay sources are mapped to new numbers
 * before they reach the game agent.
 */
package com.module.dispatch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PluginDispatcherTest {

    @Test
    public void eventSentBeforeInitWaitsThenReachesThePlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginDispatcher dispatcher = new PluginDispatcher();
        dispatcher.applicationAttachBaseContext(app, app);
        HashMap<String, String> params = new HashMap<>();
        params.put("wave", "early-1");
        dispatcher.event(app, "wave_start", params);
        // The sleep gives the event thread time to log, so the next assertion shows the event is
        // held rather than just not yet written.
        Thread.sleep(300);
        assertFalse(AnalyticsLog.has("MobclickAgent", "wave=early-1"));

        dispatcher.init(app);
        assertTrue(AnalyticsLog.await("MobclickAgent", "wave=early-1"));
    }

    @Test
    public void levelGoesToThePluginAndToTheBehaviourAgents() {
        PluginDispatcher.getInstance().startLevel("L-31");
        assertTrue(AnalyticsLog.has("UMGameAgent", "startLevel L-31"));
        // The game agent's line is checked at once, while the stats reporter's line is awaited
        // because it may arrive later.
        assertTrue(AnalyticsLog.await("StatsReporter", "event L-31"));
    }

    @Test
    public void paySourcesAreMappedToUmengSources() {
        PluginDispatcher dispatcher = PluginDispatcher.getInstance();
        // By the expected lines, sources 5, 120 and 60 become 25, 70 and 1, and source 29 in the
        // five-argument form becomes 49.
        dispatcher.pay(6.0, 60.0, 5);
        dispatcher.pay(7.0, 70.0, 120);
        dispatcher.pay(8.0, 80.0, 60);
        dispatcher.pay(9.0, "gem", 2, 4.5, 29);
        assertTrue(AnalyticsLog.has("UMGameAgent", "pay 6.0 60.0 25"));
        assertTrue(AnalyticsLog.has("UMGameAgent", "pay 7.0 70.0 70"));
        assertTrue(AnalyticsLog.has("UMGameAgent", "pay 8.0 80.0 1"));
        assertTrue(AnalyticsLog.has("UMGameAgent", "pay 9.0 gem 2 4.5 49"));
    }
}
