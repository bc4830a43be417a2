/*
 * Checks, under Robolectric, that a freshly set-up game Activity reports no display cutout, and
 * that the safe insets it gets then equal the decor view's visible display frame, read just
 * before.
 */
package app.display.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;

import com.xd.fsnft.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CutoutHelperTest {

    @Test
    public void safeInsetsOnADisplayWithoutACutoutAreTheVisibleFrame() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);

        assertFalse(CutoutHelper.hasCutout(activity));
        assertEquals(visible, CutoutHelper.getSafeInsets(activity));
        // Takes the Activity through pause, stop and destroy, so no resumed instance is left
        // behind for the next test.
        controller.pause().stop().destroy();
    }
}
