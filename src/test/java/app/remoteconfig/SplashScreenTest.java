/*
 * Tests the game's start screen. Shows the age icon for grade level 2 when login is required, and
 * a notice dialog when that icon is tapped. Three taps in the top-left corner open the debug
 * screen. Each test builds its own game Activity. The @After step tears it down and resets the
 * shared SplashScreen and RemoteConfig values.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.launch.ActivityLauncher;
import app.main.remote.config.RemoteConfig;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Set by each test, so restore can take that test's Activity down.
     */
    private ActivityController<GameActivity> controller;

    @After
    public void restore() {
        controller.pause().stop().destroy();
        // Resets the shared settings the first test changes, so later tests start with the
        // defaults.
        SplashScreen.getInstance().setRequireLogin(false);
        RemoteConfig.setGradeLevel(0);
    }

    @Test
    public void startScreenShowsTheAgeIconOfTheConfiguredTypeAndItsNotice() {
        // Both values are set before the Activity is built, because setup builds the start screen.
        SplashScreen.getInstance().setRequireLogin(true);
        RemoteConfig.setGradeLevel(2);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();

        LinearLayout texts = activity.findViewById(R.id.z_z);
        // In that layout, child 0 is the age icon and child 1 is its text.
        ImageView icon = (ImageView) texts.getChildAt(0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Grade level 2 shows the tm7 drawable.
        assertEquals(R.drawable.tm7, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.v2b), ((TextView) texts.getChildAt(1)).getText().toString());
        // This view's text contains "10001".
        assertTrue(((TextView) activity.findViewById(R.id.vcp)).getText().toString().contains("10001"));

        // Tapping the icon opens the notice dialog.
        icon.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.por), ((TextView) notice.findViewById(R.id.fd)).getText().toString());
        // The notice's container holds at least one child view.
        assertTrue(((ViewGroup) notice.findViewById(R.id.mzt)).getChildCount() > 0);
        // This button closes the notice.
        notice.findViewById(R.id.sf6).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void threeTapsInTheTopLeftCornerOpenTheDebugScreen() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        View screen = controller.get().findViewById(R.id.cp4);
        // Three ACTION_DOWN events at (20, 20), each stamped with the current uptime, are sent
        // straight to the screen view.
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        }
        // The debug screen is started from the application context, so its Intent is read from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityLauncher.class.getName(), started.getComponent().getClassName());
        // The description includes the app version as " version=1.0(1) ".
        assertTrue(ActivityLauncher.describe().contains(" version=1.0(1) "));
    }
}
