/*
 * Drives two click-widget views with synthetic down and up touch pairs and checks the AdConfig
 * each one hands to its widget-click listener. Both views are laid out in one activity and tapped
 * once each through the tap helper. The shared lists record listener calls in the order they
 * arrive, so index 0 belongs to the first tap.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tap on an ad's click widget reaches its widget-click listener with the tap's screen and view coordinates. */
@RunWith(RobolectricTestRunner.class)
public class ClickWidgetTest {

    // The interstitial tap view keeps the lifted finger's coordinates itself; the plain click view through its base.
    @Test
    public void tapReportsItsCoordinatesInTheClickConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialTapView tapView = new InterstitialTapView(activity);
        AdClickView clickView = new AdClickView(activity);
        FrameLayout root = new FrameLayout(activity);
        // Both views sit at the same top-left spot of the frame. The overlap does not matter,
        // because tap dispatches straight to each view rather than through the root.
        root.addView(tapView, new FrameLayout.LayoutParams(200, 100));
        root.addView(clickView, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        List<View> views = new ArrayList<>();
        List<AdConfig> configs = new ArrayList<>();
        tapView.setOnADWidgetClickListener((view, config) -> {
            views.add(view);
            configs.add(config);
        });
        clickView.setOnADWidgetClickListener((view, config) -> {
            views.add(view);
            configs.add(config);
        });

        // The view point and the screen point differ by (300, 500) here and by (100, 200) below,
        // so a config that mixed up view and raw coordinates would fail the check.
        tap(tapView, 40, 30, 340, 530);
        tap(clickView, 70, 60, 170, 260);

        assertEquals(2, configs.size());
        assertSame(tapView, views.get(0));
        assertCoordinates(configs.get(0), 40, 30, 340, 530);
        assertSame(clickView, views.get(1));
        assertCoordinates(configs.get(1), 70, 60, 170, 260);
        // 200 is the width given in the click view's layout params.
        assertEquals(200, configs.get(1).getViewWidth());
    }

    private static void assertCoordinates(AdConfig config, int x, int y, int rawX, int rawY) {
        assertEquals(x, config.clickX);
        assertEquals(y, config.clickY);
        assertEquals(rawX, config.getRawUpX());
        assertEquals(rawY, config.getRawUpY());
    }

    // Down and up at view point (x, y), which lies at (rawX, rawY) on the screen.
    private static void tap(View view, int x, int y, int rawX, int rawY) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event is created at the screen point, and offsetLocation then shifts only the
            // view coordinates. For (40, 30, 340, 530) the shift is (-300, -500), so getX and getY
            // read (40, 30) while the raw coordinates stay at (340, 530).
            MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
            event.offsetLocation(x - rawX, y - rawY);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs whatever the views posted to the main looper during the touch, such as a click
        // performed after the up event, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
