// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.popup.PopupView (not in the sources): the popup a reward video
// shows when it is closed before its reward, bound to its ad: a plain dialog with a button to go on watching (action 502) and one to
// leave (action 501); each hands its action and touch point to the listener, then the dialog closes.
package com.vivo.mobilead.unified.base.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.report.ClickArea;
import com.vivo.mobilead.unified.base.view.popup.action.PopupAction;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupListener;

public class PopupView<T> {

    public static final int ACTION_CLOSE = 501;
    public static final int ACTION_RESUME = 502;

    protected final Context context;
    protected T ad;
    private PopupListener listener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private final int[] touch = new int[2];

    public PopupView(Context context) {
        this.context = context;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(dialog, layout, android.R.string.ok, ACTION_RESUME);
        addButton(dialog, layout, android.R.string.cancel, ACTION_CLOSE);
        dialog.setContentView(layout);
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private void addButton(final Dialog dialog, LinearLayout layout, int textId, final int action) {
        Button button = new Button(context);
        button.setText(textId);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                touch[0] = (int) event.getRawX();
                touch[1] = (int) event.getRawY();
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(action, new PopupAction(touch[0], touch[1]), new ClickArea(ClickArea.BUTTON));
                }
                dialog.dismiss();
            }
        });
        layout.addView(button);
    }
}
