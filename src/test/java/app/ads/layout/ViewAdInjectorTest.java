package app.ads.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.manager.core.AdFixture;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAdInjectorTest {

    // The bottom banner strip: the game's view gets the bottom margin (dp → px) and a strip of that height goes to the
    // bottom of its FrameLayout parent. The views initAds scans for are named by hidden strings (no class is found), so
    // the insertion is run on the game's view the scan would have found.
    @Test
    public void stripGoesUnderTheGameViewWithTheBottomMargin() {
        Activity activity = AdFixture.startGame().get();
        ViewAdInjector.initAds(activity, 60);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View game = content.getChildAt(0);

        assertTrue(ViewAdInjector.insertBanner(game, activity));

        int px = (int) (60 * activity.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(px, ((ViewGroup.MarginLayoutParams) game.getLayoutParams()).bottomMargin);
        TextView strip = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(px, strip.getMinHeight());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) strip.getLayoutParams()).gravity);
    }
}
