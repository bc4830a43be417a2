/*
 * Builds the ratio frame layout from an attribute set holding a ratio and a mode. It then measures
 * the layout to show that in mode "1" the height comes from the width, and in mode "0" the width
 * comes from the height.
 */
package com.pelvora;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatioFrameLayoutTest {

    private RatioFrameLayout inflate(String ratio, String mode) {
        // Both values are given as strings in the attribute set, and the layout reads them as its
        // ratio and mode.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.d9v, ratio)
                .addAttribute(R.attr.lyb, mode)
                .build();
        return new RatioFrameLayout(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void heightFollowsWidthInHeightMode() {
        RatioFrameLayout layout = inflate("2.0", "1");
        // An exact width of 400 and a ratio of 2.0 give a height of 400 / 2 = 200, which the
        // at-most bound of 1000 leaves as it is.
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(2.0f, layout.getRatio(), 0f);
        assertEquals(400, layout.getMeasuredWidth());
        assertEquals(200, layout.getMeasuredHeight());
    }

    @Test
    public void widthFollowsHeightInWidthMode() {
        RatioFrameLayout layout = inflate("1.5", "0");
        // An exact height of 300 times the ratio 1.5 gives a width of 450, within the at-most
        // bound of 1000.
        layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(450, layout.getMeasuredWidth());
        assertEquals(300, layout.getMeasuredHeight());
    }
}
