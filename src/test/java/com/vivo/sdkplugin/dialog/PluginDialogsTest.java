/*
 * Shows the plugin's dialogs on a Robolectric Activity and checks how each is wired: the error
 * popup's layout and back-key handling, the agreement dialog's single browser launch, and the
 * pay-confirm cancel button. Each dialog exposes its DialogView as contentLayout, and the tests
 * read and click its title, content, and left and right buttons.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginDialogsTest {
    /**
     * Each test instance gets a fresh, fully set-up Activity, and tearDown destroys it after every
     * test.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        controller.destroy();
    }

    // The title and the button word are hidden strings (""); the message comes from the page's parameters.
    @Test
    public void errorPopupShowsTitleAndMessageAndKeepsTheBackKey() {
        Activity activity = controller.get();
        Map<String, String> params = new HashMap<>();
        params.put("", "Payment service unavailable");
        ErrorPopup popup = new ErrorPopup(activity, params);

        popup.showDialog();

        // showDialog builds the dialog itself, so the test takes it from ShadowDialog's latest
        // dialog rather than from the popup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorPopup.ErrorDialog);
        assertTrue(dialog.isShowing());
        DialogView view = ((ErrorPopup.ErrorDialog) dialog).contentLayout;
        assertEquals("", view.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, view.getTitleTextView().getVisibility());
        assertEquals("Payment service unavailable", view.getContentView().getText().toString());
        // Only the right button is shown: the left one is GONE, not just INVISIBLE.
        assertEquals(View.GONE, view.getLeftButton().getVisibility());
        assertEquals(View.VISIBLE, view.getRightButton().getVisibility());
        // After back is pressed the dialog must still be showing, and the popup reports true from
        // interceptBack as well.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(popup.interceptBack());
    }

    @Test
    public void agreementDialogOpensTheBrowserOnce() {
        Activity activity = controller.get();
        PaymentDialog.AgreementDialog dialog = new PaymentDialog.AgreementDialog(activity);
        dialog.show();
        TextView confirm = dialog.contentLayout.getRightButton();

        // The first click's Activity is taken off the shadow's queue before the second click. This
        // way, the later getNextStartedActivity call sees only what the second click started.
        confirm.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        confirm.performClick();

        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Null means the second click on the same button started no further Activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payConfirmCancelClosesTheDialog() {
        Activity activity = controller.get();
        PaymentDialog.PayConfirmDialog dialog = new PaymentDialog.PayConfirmDialog(activity);
        dialog.show();

        // The left button acts as cancel here, and one click must dismiss the dialog.
        dialog.contentLayout.getLeftButton().performClick();

        assertFalse(dialog.isShowing());
    }
}
