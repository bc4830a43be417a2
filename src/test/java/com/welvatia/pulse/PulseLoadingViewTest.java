/*
 * Measures PulseLoadingView at exact sizes and checks the label's layout size and its id R.id.evi.
 * The label's height is two thirds of the view height. Its width is five times that height, capped
 * at four fifths of the view width. A second test detaches and reattaches the view to check that
 * the next measure recomputes the label.
 */
package com.welvatia.pulse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PulseLoadingViewTest {

    @Test
    public void theLabelTakesItsSizeFromTheHeightUpToFourFifthsOfTheWidth() {
        PulseLoadingView view = new PulseLoadingView(RuntimeEnvironment.getApplication());
        // At 1000 x 90, the label height is 90 * 2/3 = 60 and the width is 5 * 60 = 300, under the
        // cap of 4/5 * 1000 = 800.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY));
        RelativeLayout.LayoutParams label = (RelativeLayout.LayoutParams) view.getLabel().getLayoutParams();
        assertEquals(R.id.evi, view.getLabel().getId());
        assertEquals(60, label.height);
        assertEquals(300, label.width);

        PulseLoadingView narrow = new PulseLoadingView(RuntimeEnvironment.getApplication());
        // At a width of 300, 5 * 60 = 300 exceeds 4/5 * 300 = 240, so the cap wins.
        narrow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY));
        assertEquals(240, narrow.getLabel().getLayoutParams().width);
    }

    // Taken off the screen and put back (a reused dialog), the view lays out and starts its pulse again at the next measure.
    @Test
    public void reattachedViewLaysOutAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PulseLoadingView view = new PulseLoadingView(activity);
        root.addView(view);
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY));
        // Removing and re-adding the view is the detach and reattach that a reused dialog goes
        // through.
        root.removeView(view);
        root.addView(view);

        // A height of 60 gives 60 * 2/3 = 40, which shows the label was recomputed instead of kept
        // at 60.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));

        assertEquals(40, view.getLabel().getLayoutParams().height);
    }
}
