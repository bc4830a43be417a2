package com.galdavik.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.xd.fsnft.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The button's window service is a hidden name, so show/hide stop there; its touch rule runs on its own:
 * a touch that moves less than 10 px is a click, and the icon is dimmed while it is held.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {

    @Test
    public void aTouchThatHardlyMovesIsAClick() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        FloatButton button = new FloatButton(activity, android.R.layout.activity_list_item, android.R.id.icon);
        List<View> clicks = new ArrayList<>();
        button.setOnClickListener(clicks::add);
        ImageView icon = button.getImageView();

        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(0.5f, icon.getAlpha(), 0.001f);
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 106, 108, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 106, 108, 0));

        assertEquals(List.of(icon), clicks);
        assertEquals(1f, icon.getAlpha(), 0.001f);
    }
}
