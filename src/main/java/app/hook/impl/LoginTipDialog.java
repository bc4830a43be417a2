/*
 * Builds one non-cancelable alert on the first show and reuses it afterwards. The positive button
 * hands the player to the listener's onRelogin and the negative button to onExitGame. Back and
 * outside taps do not close it.
 */
package app.hook.impl;

import app.net.lifecycle.Lifecycle2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xd.fsnft.vivo.R;

/**
 * 登录取消后的提示框：不能关掉，只能选择重新登录（监听者的 stop）或退出游戏（监听者的 start）
 */
public class LoginTipDialog {
    public final Context context;
    public Lifecycle2 listener;
    public AlertDialog dialog;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before a button is pressed, because the click handlers read this field only
     * when clicked.
     */
    public void setListener(Lifecycle2 listener) {
        this.listener = listener;
    }

    public void show() {
        // The dialog is built once, so later calls show the same instance. A listener swapped in
        // later still takes effect, since the handlers read the field rather than a captured copy.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.login_tip_message)
                    .setPositiveButton(R.string.login_tip_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onRelogin();
                        }
                    })
                    .setNegativeButton(R.string.login_tip_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onExitGame();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        dialog.show();
    }
}
