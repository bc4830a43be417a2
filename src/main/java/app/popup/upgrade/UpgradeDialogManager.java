package app.popup.upgrade;

import app.ui.widget.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Keeps the update dialog that UpdateManager shows in step with the host's state, which DeviceServiceImpl
 * hears: the dialog shows again when the host comes back, hides while the host is hidden, and is fitted to
 * the screen again when the host resumes.
 */
public class UpgradeDialogManager {
    private static UpgradeDialogManager instance;

    /** The update dialog on screen or hidden; null while there is none. */
    public Dialog dialog;

    public static synchronized UpgradeDialogManager getInstance() {
        if (instance == null) {
            instance = new UpgradeDialogManager();
        }
        return instance;
    }

    /** Shows the update dialog (again, if hidden) while its Activity is alive; forgets it once that is gone. */
    public void showDialog() {
        if (dialog == null) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
            dialog = null;
            return;
        }
        dialog.show();
        resizeDialog();
    }

    /** Fits the update dialog to the screen: 300 dp wide, at most nine tenths of the screen's width. */
    public void resizeDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        int width = ViewUtils.dpToPx(dialog.getContext(), 300.0f);
        int screenWidth = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        if (width > screenWidth) {
            width = (screenWidth * 9) / 10;
        }
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the update dialog when the host shows, hides it while the host is hidden. */
    public void checkAndShow(boolean visible) {
        if (visible) {
            showDialog();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }
}
