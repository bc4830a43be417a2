/*
 * Tests CdKeyDialog's confirm click, using views inflated by hand from its layout. With an empty
 * key field, confirm only shows a toast and hands nothing to the listener. With text entered,
 * confirm passes that text to the listener and shows no further toast.
 */
package app.lifecycle.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Showing the dialog stops at its hidden system-service name (initViews), so the test gives the dialog
 * the views of its layout b_n and presses confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void confirmHandsTheKeyOnAndAnEmptyFieldOnlyToasts() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        List<String> keys = new ArrayList<>();
        // The dialog is built but never shown; the test calls its click handler directly.
        CdKeyDialog dialog = new CdKeyDialog(activity, 0);
        dialog.setListener(keys::add);
        View layout = LayoutInflater.from(activity).inflate(R.layout.b_n, null);
        // Wires the key field by assigning the dialog's keyInput directly, so onClick reads the
        // text from this view.
        dialog.keyInput = layout.findViewById(R.id.wf6);
        View confirm = layout.findViewById(R.id.hst);

        dialog.onClick(confirm);
        assertTrue(keys.isEmpty());
        // The empty field gives exactly one toast and no key.
        assertEquals(1, ShadowToast.shownToastCount());

        ((EditText) dialog.keyInput).setText("ABCD-1234");
        dialog.onClick(confirm);
        assertEquals(List.of("ABCD-1234"), keys);
        // The toast count stays at 1, so a filled field shows no new toast.
        assertEquals(1, ShadowToast.shownToastCount());
        controller.pause().stop().destroy();
    }
}
