/*
 * Builds and shows an in-app update prompt, or reschedules itself when it is not ready to. run
 * reads the upgrade level from the manager's info. Level 0 marks the splash screen's update check
 * as done and stops. A positive host layout id hands the work to UpdateManager.showDialog. Levels
 * 1 and 2 fill a bundled layout inside a non-cancelable dialog whose buttons get level-specific
 * listeners, then report an event carrying the level and show the dialog.
 */
package app.update.dialog;

import app.remoteconfig.SplashScreen;
import app.assets.secure.HandlerUtil;
import app.assets.secure.PrefsStore2;
import app.ui.widget.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinovia.EventReporter;
import com.xd.fsnft.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Each listener built in run receives this task instance along with the views and level it needs.
 */
public class UpdateDialogTask implements Runnable {
    public final Activity activity;
    public final UpdateInfo info;
    public final UpdateManager manager;
    /**
     * When false, run builds no dialog and instead posts a DelayedRetryTask wrapping this task
     * after 2000 ms.
     */
    public final boolean showNow;

    public UpdateDialogTask(UpdateManager updateManager, boolean showNow, Activity activity, UpdateInfo updateInfo) {
        this.manager = updateManager;
        this.showNow = showNow;
        this.activity = activity;
        this.info = updateInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.showNow) {
            // The level comes from the manager's info, not from this.info. If that info or its
            // level is null, run returns without marking the splash check done.
            if (UpdateManager.getInfo(this.manager) != null && UpdateManager.getInfo(this.manager).getUpgradeLevel() != null) {
                // parseInt throws NumberFormatException for a non-numeric level, including the
                // empty string UpdateInfo stores when the key is absent.
                int upgradeLevel = Integer.parseInt(UpdateManager.getInfo(this.manager).getUpgradeLevel());
                if (upgradeLevel == 0) {
                    SplashScreen.getInstance().setUpdateChecked(true);
                    return;
                }
                Resources resources = this.activity.getResources();
                String packageName = this.activity.getPackageName();
                // getIdentifier looks the resource up by name in the app's own package and returns
                // 0 when it does not exist, which selects the bundled dialog below.
                final int hostLayoutId = resources.getIdentifier(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 39), O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 234), packageName);
                if (hostLayoutId > 0) {
                    // The host layout path ends here; this task builds no views of its own.
                    UpdateManager.showDialog(this.manager, this.activity, hostLayoutId, this.info, upgradeLevel);
                    return;
                }
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.b03, null);
                ImageView imageView = linearLayout.findViewById(R.id.eof);
                TextView titleView = linearLayout.findViewById(R.id.tv_tittle);
                TextView descView = linearLayout.findViewById(R.id.tv_desc);
                final TextView downloadButton = linearLayout.findViewById(R.id.tv_left_btn);
                final TextView laterButton = linearLayout.findViewById(R.id.tv_right_btn);
                final ProgressBar progressBar = linearLayout.findViewById(R.id.tv_bar);
                final Dialog dialog = new Dialog(this.activity, R.style.jki);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With cancel disabled, the back key and outside taps cannot close the dialog, so
                // only the button listeners can end it.
                dialog.setCancelable(false);
                // The width is capped to the screen. For example, if 300 dp converts to 900 px on
                // a 720 px wide display, it becomes 720 * 9 / 10 = 648 px.
                int dialogWidth = ViewUtils.dpToPx(this.activity, 300.0f);
                if (dialog.getWindow() != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    if (dialogWidth > screenWidth) {
                        dialogWidth = (screenWidth * 9) / 10;
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                dialog.setContentView(linearLayout, layoutParams);
                // Shows the running app's own launcher icon.
                imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                titleView.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 176));
                // The movement method lets a long description scroll inside its TextView instead
                // of being cut off.
                descView.setMovementMethod(ScrollingMovementMethod.getInstance());
                descView.setText(UpdateManager.getInfo(this.manager).getDescription());
                // Levels 1 and 2 run the same download check. Level 2's listeners also receive the
                // dialog, while level 1's download listener gets the title view instead.
                if (upgradeLevel == 1) {
                    final String filePath = this.info.getFilePath();
                    // The saved download path is read from PrefsStore2 under this offer's file
                    // path, with an empty default. An empty result or a missing file means nothing
                    // usable is on disk, so downloaded is reset to false. Resumable only changes
                    // the button text.
                    String downloadedPath = PrefsStore2.getString(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 212), filePath, "");
                    if (TextUtils.isEmpty(downloadedPath) || !new File(downloadedPath).exists()) {
                        if (this.info.isResumable()) {
                            this.info.setDownloaded(false);
                            downloadButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 236));
                        } else {
                            this.info.setDownloaded(false);
                            downloadButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 42));
                        }
                    } else {
                        this.info.setDownloaded(true);
                        downloadButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 247));
                        // The tag hands the existing file's path to the click listener, and the
                        // bar is shown as full because the file is already there.
                        downloadButton.setTag(downloadedPath);
                        progressBar.setProgress(100);
                    }
                    downloadButton.setOnClickListener(new DownloadButtonListener(this, downloadButton, titleView, progressBar, upgradeLevel));
                    laterButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 170));
                    laterButton.setOnClickListener(new SecondaryButtonListener(this, upgradeLevel));
                } else if (upgradeLevel == 2) {
                    final String filePath = this.info.getFilePath();
                    String downloadedPath = PrefsStore2.getString(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 150), filePath, "");
                    // Same check as level 1, but against a different preference name.
                    if (TextUtils.isEmpty(downloadedPath) || !new File(downloadedPath).exists()) {
                        if (this.info.isResumable()) {
                            downloadButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 131));
                            this.info.setDownloaded(false);
                        } else {
                            downloadButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 234));
                            this.info.setDownloaded(false);
                        }
                    } else {
                        progressBar.setProgress(100);
                        downloadButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 61));
                        this.info.setDownloaded(true);
                        downloadButton.setTag(downloadedPath);
                    }
                    downloadButton.setOnClickListener(new ForcedDownloadButtonListener(this, dialog, downloadButton, progressBar, upgradeLevel));
                    laterButton.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 186));
                    laterButton.setOnClickListener(new ForcedSecondaryButtonListener(this, upgradeLevel, dialog));
                } else {
                    // Any other level returns after the dialog is built but before it is reported
                    // or shown, and the splash check is not marked done.
                    return;
                }
                Map<String, Object> hashMap = new HashMap<>();
                // The reported event has one parameter, the numeric upgrade level.
                hashMap.put(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 109), Integer.valueOf(upgradeLevel));
                EventReporter.reportEventWithParams(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 12), hashMap);
                dialog.show();
                // The dismiss listener is attached after show. Whatever closes the dialog, the
                // splash screen's update check is marked done.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override // android.content.DialogInterface.OnDismissListener
                    public void onDismiss(DialogInterface dialogInterface) {
                        SplashScreen.getInstance().setUpdateChecked(true);
                    }
                });
            }
        } else {
            HandlerUtil.postDelayed(new DelayedRetryTask(this), 2000L);
        }
    }
}
