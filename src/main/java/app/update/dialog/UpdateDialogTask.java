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
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinovia.EventReporter;
import com.xd.fsnft.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateDialogTask implements Runnable {
    public final Activity activity;
    public final UpdateInfo info;
    public final UpdateManager manager;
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
            if (UpdateManager.getListener(this.manager) != null && UpdateManager.getListener(this.manager).getUpgradeLevel() != null) {
                int parseInt = Integer.parseInt(UpdateManager.getListener(this.manager).getUpgradeLevel());
                if (parseInt == 0) {
                    SplashScreen.getInstance().setUpdateChecked(true);
                    return;
                }
                Resources resources = this.activity.getResources();
                String packageName = this.activity.getPackageName();
                final int intValue = resources.getIdentifier(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 39), O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 234), packageName);
                if (intValue > 0) {
                    UpdateManager updateManager = this.manager;
                    UpdateManager.showDialog(updateManager, this.activity, intValue, this.info, parseInt);
                    return;
                }
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.b03, null);
                ImageView imageView = (ImageView) linearLayout.findViewById(R.id.eof);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_tittle);
                TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_desc);
                final TextView textView3 = (TextView) linearLayout.findViewById(R.id.tv_left_btn);
                final TextView textView4 = (TextView) linearLayout.findViewById(R.id.tv_right_btn);
                final ProgressBar progressBar = (ProgressBar) linearLayout.findViewById(R.id.tv_bar);
                final Dialog dialog = new Dialog(this.activity, R.style.jki);
                dialog.requestWindowFeature(1);
                dialog.setCancelable(false);
                int dialogWidth = ViewUtils.dpToPx(this.activity, 300.0f);
                if (dialog.getWindow() != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    if (dialogWidth > screenWidth) {
                        dialogWidth = (screenWidth * 9) / 10;
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, -2);
                layoutParams.gravity = 17;
                dialog.setContentView(linearLayout, layoutParams);
                imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                textView.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 176));
                textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                textView2.setText(UpdateManager.getListener(this.manager).getDescription());
                if (parseInt == 1) {
                    final String filePath = this.info.getFilePath();
                    String string = PrefsStore2.getString(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 212), filePath, "");
                    if (TextUtils.isEmpty(string) || !new File(string).exists()) {
                        if (this.info.isResumable()) {
                            this.info.setDownloaded(false);
                            textView3.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 236));
                        } else {
                            this.info.setDownloaded(false);
                            textView3.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 42));
                        }
                    } else {
                        this.info.setDownloaded(true);
                        textView3.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 247));
                        textView3.setTag(string);
                        progressBar.setProgress(100);
                    }
                    textView3.setOnClickListener(new DownloadButtonListener(this, textView3, textView, progressBar, parseInt));
                    textView4.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 170));
                    textView4.setOnClickListener(new SecondaryButtonListener(this, parseInt));
                } else if (parseInt == 2) {
                    final String filePath2 = this.info.getFilePath();
                    String string2 = PrefsStore2.getString(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 150), filePath2, "");
                    if (TextUtils.isEmpty(string2) || !new File(string2).exists()) {
                        if (this.info.isResumable()) {
                            textView3.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 131));
                            this.info.setDownloaded(false);
                        } else {
                            textView3.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 234));
                            this.info.setDownloaded(false);
                        }
                    } else {
                        progressBar.setProgress(100);
                        textView3.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 61));
                        this.info.setDownloaded(true);
                        textView3.setTag(string2);
                    }
                    textView3.setOnClickListener(new ForcedDownloadButtonListener(this, dialog, textView3, progressBar, parseInt));
                    textView4.setText(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 186));
                    textView4.setOnClickListener(new ForcedSecondaryButtonListener(this, parseInt, dialog));
                } else {
                    return;
                }
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 109), Integer.valueOf(parseInt));
                EventReporter.reportEventWithParams(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 12), hashMap);
                dialog.show();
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
