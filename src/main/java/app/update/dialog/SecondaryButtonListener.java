package app.update.dialog;

import app.remoteconfig.SplashScreen;

import android.view.View;

/**
 * The optional update dialog's second button: puts the update off. The button is all it gets of the dialog, so
 * it takes the dialog's window (the button's root view) off the screen, and ends the update check.
 */
public class SecondaryButtonListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final int level;

    public SecondaryButtonListener(UpdateDialogTask task, int level) {
        this.task = task;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        task.activity.getWindowManager().removeViewImmediate(v.getRootView());
        SplashScreen.getInstance().setUpdateChecked(true);
    }
}
