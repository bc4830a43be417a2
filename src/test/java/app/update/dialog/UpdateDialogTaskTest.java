/*
 * Runs UpdateDialogTask directly with an update level in the map: "2" shows a dialog that ignores
 * back, "1" shows one the right button closes while marking the update as checked, and "0" shows
 * nothing but still marks the check as done. When showNow is false, the dialog is posted to the
 * main looper and appears only after that looper has advanced.
 */
package app.update.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.remoteconfig.SplashScreen;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

/**
 * The update is built as the server's map hands it, under the keys UpdateInfo reads (hidden strings, so the
 * map is built with the same decoder calls; the level is put last).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTaskTest {
    private GameActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // updateChecked is kept on the SplashScreen singleton, so it is reset here and each test
        // sees only its own change.
        SplashScreen.getInstance().setUpdateChecked(false);
    }

    @Test
    public void aForcedUpdateDialogCannotBeDismissed() {
        show(update("2"), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Back does not close the forced dialog and leaves updateChecked false.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(SplashScreen.getInstance().updateChecked);
    }

    @Test
    public void anOptionalUpdateCanBePutOff() {
        show(update("1"), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // Draining the main looper lets the window attach before isAttachedToWindow is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isAttachedToWindow());

        // Dismissing through the right button detaches the window and marks the update as checked.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(window.isAttachedToWindow());
        assertTrue(SplashScreen.getInstance().updateChecked);
    }

    @Test
    public void noUpdateEndsTheCheckAndAnUnreadyStartShowsLater() {
        Dialog before = ShadowDialog.getLatestDialog();
        show(update("0"), true);
        // Because the latest dialog is still the one from before, no dialog was shown for level
        // "0".
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(SplashScreen.getInstance().updateChecked);

        show(update("2"), false);
        assertSame(before, ShadowDialog.getLatestDialog());
        // The deferred show has not run yet, so two seconds of main-looper time are advanced
        // before the new dialog is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Calls run() on the test thread, so everything the task does without posting has finished
     * when this returns.
     */
    private void show(UpdateInfo info, boolean showNow) {
        new UpdateDialogTask(new UpdateManager(info), showNow, activity, info).run();
    }

    /**
     * Builds the server-style map with a text entry and then the level entry.
     */
    static UpdateInfo update(String level) {
        HashMap<String, String> map = new HashMap<>();
        map.put(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 129), "Bug fixes and a new level");
        map.put(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 168), level);
        return new UpdateInfo(map);
    }
}
