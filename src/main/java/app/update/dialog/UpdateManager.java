package app.update.dialog;

import app.popup.upgrade.UpgradeDialogManager;
import app.remoteconfig.SplashScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.xd.fsnft.vivo.R;

/**
 * Holds the update the server offers (UpdateInfo: level, description, download address) for UpdateDialogTask,
 * and shows the update dialog over a layout of the host's own when the host has one.
 */
public class UpdateManager {
    public final UpdateInfo info;

    public UpdateManager(UpdateInfo info) {
        this.info = info;
    }

    /** The update this manager offers. */
    public static UpdateInfo getInfo(UpdateManager manager) {
        return manager.info;
    }

    /**
     * Shows the host's update layout in a dialog; a forced update (level 2) can't be put off with the back
     * key. UpgradeDialogManager keeps the dialog in step with the host's state.
     */
    public static void showDialog(UpdateManager manager, Activity activity, int layoutId, UpdateInfo info, int level) {
        Dialog dialog = new Dialog(activity, R.style.jki);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(layoutId);
        dialog.setCancelable(level != 2);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SplashScreen.getInstance().setUpdateChecked(true);
            }
        });
        UpgradeDialogManager.getInstance().dialog = dialog;
        UpgradeDialogManager.getInstance().showDialog();
    }
}
