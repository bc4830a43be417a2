/*
 * Starts the host app under Robolectric and checks its start. The manifest's Application is
 * GameApplication. A set-up GameActivity is both the current and top activity in SdkLauncher. The
 * pay plugins hold an initialised SdkApplication, and PluginDispatcher's private plugin list holds
 * an initialised UmengAnalyticsAdapter. Other tests check that a dispatcher holds events sent
 * before init until init drains them, and that listeners added after the start hear READY and
 * whenReady gives 0 at once.
 */
package com.xd.fsnft.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.analytics.SdkLauncher;
import app.main.sdk.launch.core.Outcome;
import app.main.sdk.launch.core.State;
import app.sdk.pay.order.PayManager;

import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.app.umeng.UmengAnalyticsAdapter;
import com.module.base.SdkModule;
import com.module.dispatch.PluginDispatcher;
import com.sdk.launch.SdkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startRunsPayAndAnalyticsPluginsAndTracksTheActivity() throws Exception {
        // Robolectric builds the Application named in the manifest, so this checks that name.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        assertSame(controller.get(), SdkLauncher.getInstance().getCurrentActivity());
        assertSame(controller.get(), SdkLauncher.getInstance().getTopActivity());
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());

        SdkModule payPlugin = null;
        // Takes the first SdkApplication among the pay plugins. If there is none, payPlugin stays
        // null and the assertion message reports it.
        for (SdkModule plugin : PayManager.getInstance().plugins) {
            if (plugin instanceof SdkApplication) {
                payPlugin = plugin;
                break;
            }
        }
        assertNotNull("SdkApplication created and attached", payPlugin);
        assertTrue("SdkApplication.onCreate ran after attach", payPlugin.isInited());

        UmengAnalyticsAdapter analyticsPlugin = null;
        // The dispatcher's plugin list is private, so it is read by reflection through field().
        for (Object plugin : (List<?>) field(PluginDispatcher.getInstance(), "plugins")) {
            if (plugin instanceof UmengAnalyticsAdapter) {
                analyticsPlugin = (UmengAnalyticsAdapter) plugin;
                break;
            }
        }
        assertNotNull("analytics plugin loaded", analyticsPlugin);
        // The private inited flag is read the same way; assertEquals boxes it to compare with
        // true.
        assertEquals(true, field(analyticsPlugin, "inited"));

        // After pause, stop and destroy, the launcher must no longer report this Activity as
        // current.
        controller.pause().stop().destroy();
        assertNotSame(controller.get(), SdkLauncher.getInstance().getCurrentActivity());
    }

    @Test
    public void eventsQueuedBeforeInitWaitForIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh dispatcher is used instead of the shared instance, so its queue starts empty and
        // only init below can drain it.
        PluginDispatcher dispatcher = new PluginDispatcher();
        dispatcher.event(app, "level", new HashMap<String, String>());
        // The sleep gives any background delivery time to run. The event must still be pending
        // afterwards, because init has not been called.
        SystemClock.sleep(300);
        assertEquals(1, PluginDispatcher.getPendingEvents(dispatcher).size());

        dispatcher.init(app);
        // Polls for up to 5 seconds, yielding between checks, because the queue may be drained on
        // another thread.
        long end = System.currentTimeMillis() + 5000;
        while (!PluginDispatcher.getPendingEvents(dispatcher).isEmpty() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(PluginDispatcher.getPendingEvents(dispatcher).isEmpty());
    }

    @Test
    public void listenersAddedAfterTheStartHearReadyAtOnce() {
        AtomicReference<State> state = new AtomicReference<>();
        // The app was already started when Robolectric built it, so a listener added now is called
        // at once with READY.
        SdkLauncher.getInstance().addStateListener((s, outcome) -> {
            if (outcome == Outcome.SUCCESS) {
                state.set(s);
            }
        });
        assertEquals(State.READY, state.get());

        // The value -2 is one whenReady is not expected to give, so if the lambda never runs the
        // check fails. The array lets the lambda write the code.
        int[] code = {-2};
        SdkLauncher.getInstance().whenReady(exitCode -> code[0] = exitCode);
        assertEquals(0, code[0]);
    }

    /**
     * getDeclaredField searches only the object's own class, so the named field must be declared
     * there and not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
