/*
 * Checks that AuthDialogActivity ignores the back key and finishes when its close button is
 * pressed.
 */
package com.app.authdialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    @Test
    public void backKeyIsIgnoredAndTheCloseButtonClosesTheNotice() {
        ActivityController<AuthDialogActivity> controller = Robolectric.buildActivity(AuthDialogActivity.class).setup();
        AuthDialogActivity activity = controller.get();
        activity.onBackPressed();
        // After back, the activity is not finishing, so the notice stays open.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        // Ends the lifecycle so the activity does not remain after the test.
        controller.pause().stop().destroy();
    }
}
