/*
 * Exercises the exposure checks in ViewUtils on view trees built by hand inside a set-up Activity.
 * The tests cover which later siblings draw over an ad view, whether the view counts as visible
 * once a parent is hidden, and the lowest alpha among its ancestors. Each test reads its results
 * straight from the static helpers.
 */
package com.vivo.mobilead.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    // Exposure diagnostics on a shown screen: a later sibling that covers the ad view is reported, an earlier one is not;
    // a hidden parent makes the view not effectively visible.
    @Test
    public void reportsCoveringSiblingsAndHiddenParents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView below = new TextView(activity);
        ImageView ad = new ImageView(activity);
        View cover = new View(activity);
        // FrameLayout places its children at the top-left and draws them in the order they were
        // added. The 100x100 cover added last therefore lies over the 200x200 ad, and the TextView
        // added first lies under it.
        root.addView(below, new FrameLayout.LayoutParams(200, 200));
        root.addView(ad, new FrameLayout.LayoutParams(200, 200));
        root.addView(cover, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // The explicit measure and layout pass gives every view its bounds inside a 480x800 root,
        // so overlap is found from real rectangles.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        String overlapping = ViewUtils.getOverlappingViewsInfo(ad);
        // "TextView" also contains "View", so this check alone cannot tell the two siblings apart;
        // the next line rules out the earlier sibling, which leaves only the cover.
        assertTrue(overlapping, overlapping.contains("View"));
        assertFalse(overlapping, overlapping.contains("TextView"));
        // One JSON entry matches the single covering view found above.
        assertEquals(1, ViewUtils.getOverlappingViewsJson(ad).length());
        assertTrue(ViewUtils.isEffectivelyVisible(ad));

        // Only the root is hidden, and the ad's own visibility stays VISIBLE, so both results must
        // come from walking up its parents.
        root.setVisibility(View.INVISIBLE);
        assertFalse(ViewUtils.isEffectivelyVisible(ad));
        assertEquals(View.INVISIBLE, ViewUtils.getEffectiveVisibility(ad));
    }

    // A faded ancestor's alpha is the one that counts.
    @Test
    public void minAncestorAlphaReadsTheLowestAncestor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout outer = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        View ad = new View(activity);
        outer.addView(inner);
        inner.addView(ad);
        outer.setAlpha(0.4f);
        inner.setAlpha(0.8f);

        // The ancestors have alpha 0.4 and 0.8, and the lower one, 0.4, is read back as 40. The
        // product would give 32 instead.
        assertEquals(40, ViewUtils.getMinAncestorAlpha(ad));
    }
}
