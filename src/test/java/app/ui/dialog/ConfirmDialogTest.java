/*
 * Checks that the ConfirmDialog's button stores a true flag in PrefsStore2 and dismisses the
 * dialog.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.assets.secure.PrefsStore2;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void theButtonSetsTheFlagAndClosesTheDialog() {
        // setup() takes the activity through create, start and resume, so the dialog has a window
        // to attach to.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        ConfirmDialog dialog = new ConfirmDialog(controller.get());
        dialog.show();

        dialog.findViewById(R.id.y42).performClick();
        // The default is false, so the assertion only passes if the click actually wrote true.
        assertTrue(PrefsStore2.getBoolean(StringDecoder.decryptString(new byte[]{}, 204),
                StringDecoder2.decryptString(new byte[]{}, 174), false));
        assertFalse(dialog.isShowing());
        // Finishes the activity lifecycle so the shown window does not stay open after the test.
        controller.pause().stop().destroy();
    }
}
