// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog (not in the sources): the dialog
// that asks a user who closes a reward video before the reward to stay: a title, a button to go on watching (dismisses) and a
// button to leave (click code 504, handed to the callback with where it was touched).
package com.vivo.mobilead.unified.base.view.dialog;

import android.content.Context;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.params.AdParams;
import com.vivo.mobilead.unified.base.view.dialog.callback.DialogClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickPositionInfo;

public abstract class BaseRetainDialog<T> extends Dialog {

    public static final int CODE_CLOSE = 504;

    protected T ad;
    protected int scene;
    protected boolean rewardClaimed;
    private final TextView titleView;
    private DialogClickCallback callback;
    private final int[] down = new int[2];

    public BaseRetainDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        layout.addView(titleView);
        Button stay = new Button(context);
        stay.setText(android.R.string.ok);
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout.addView(stay);
        addButton(layout, android.R.string.cancel, CODE_CLOSE);
        setContentView(layout);
    }

    // A button that hands its click code and touch position to the callback, then closes the dialog.
    protected Button addButton(LinearLayout layout, int textId, final int clickCode) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down[0] = (int) event.getRawX();
                    down[1] = (int) event.getRawY();
                }
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onDialogClick(clickCode, new ClickPositionInfo(down[0], down[1], down[0], down[1], view.getWidth(),
                            view.getHeight(), 0, 0, scene), new AdParams());
                }
                dismiss();
            }
        });
        layout.addView(button);
        return button;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void bindAd(T ad) {
        this.ad = ad;
    }

    public void setCallback(DialogClickCallback callback) {
        this.callback = callback;
    }

    public void setDismissCallback(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setShowCallback(OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void markRewardClaimed() {
        rewardClaimed = true;
    }
}
