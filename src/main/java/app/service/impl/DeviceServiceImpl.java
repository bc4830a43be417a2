/*
 * Forwards host lifecycle callbacks to the UpgradeDialogManager singleton: pausing shows the
 * upgrade dialog, resuming resizes it, and a visibility change lets the manager decide whether to
 * show it.
 */
package app.service.impl;

import callback.StateListener;

import app.popup.upgrade.UpgradeDialogManager;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class DeviceServiceImpl implements StateListener {
    @Override
    public void onPause() {
        // On releases before API 17, pausing leaves the dialog unshown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            UpgradeDialogManager.getInstance().showDialog();
        }
    }

    @Override
    public void onResume() {
        UpgradeDialogManager.getInstance().resizeDialog();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        UpgradeDialogManager.getInstance().checkAndShow(visible);
    }
}
