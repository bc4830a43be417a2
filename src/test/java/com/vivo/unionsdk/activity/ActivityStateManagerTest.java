/*
 * Loads the SDK client, then drives a plain Robolectric Activity through its lifecycle and checks
 * what ActivityStateManager tracks. The Activity built by setup becomes the tracked Activity with
 * state 4. Pausing it moves the state to 5, and destroying it ends the test.
 */
package com.vivo.unionsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.vivo.unionsdk.UnionTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStateManagerTest {

    @Test
    public void gameActivityInFrontIsTrackedOnceTheClientIsLoaded() throws Exception {
        // Loading comes before the Activity is built, because the test expects tracking only once
        // the client is loaded.
        UnionTestSupport.loadClient(RuntimeEnvironment.getApplication());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        assertSame(controller.get(), ActivityStateManager.getInstance().getActivity());
        assertEquals(4, ActivityStateManager.getInstance().getState());
        controller.pause();
        // The same singleton is read again, so the pause changes the state in place rather than
        // producing a new record.
        assertEquals(5, ActivityStateManager.getInstance().getState());
        controller.destroy();
    }
}
