package app.update.dialog;

import app.util.AppUtils;

import android.app.Dialog;
import android.view.View;

/** The forced update dialog's second button: without the update the game can't go on, so it exits the app. */
public class ForcedSecondaryButtonListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final int level;
    public final Dialog dialog;

    public ForcedSecondaryButtonListener(UpdateDialogTask task, int level, Dialog dialog) {
        this.task = task;
        this.level = level;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.exitApp(task.activity, null);
    }
}
