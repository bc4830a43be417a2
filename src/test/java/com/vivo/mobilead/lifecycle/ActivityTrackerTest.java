package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    // After the SDK start the tracker follows an Activity of the app: its name tops the stack, it is the current Activity,
    // the flag turns on when the top Activity pauses and off when it resumes (the code names it isInForeground), and the
    // name leaves the stack when the Activity is destroyed. (The stack outlives a test, so the Activity has a name of its own.)
    @Test
    public void trackerFollowsTheActivityLifecycle() {
        VendorSdkStart.start();
        ActivityTracker tracker = ActivityTracker.getInstance();
        ActivityController<TrackedActivity> controller = Robolectric.buildActivity(TrackedActivity.class).setup();

        assertEquals("TrackedActivity", tracker.getTopActivityName());
        assertSame(controller.get(), tracker.getCurrentActivity());
        assertFalse(tracker.isInForeground());

        controller.pause();
        assertTrue(tracker.isInForeground());
        controller.resume();
        assertFalse(tracker.isInForeground());

        controller.pause().stop().destroy();
        assertFalse(tracker.getActivityNames().contains("TrackedActivity"));
    }

    public static class TrackedActivity extends Activity {
    }
}
