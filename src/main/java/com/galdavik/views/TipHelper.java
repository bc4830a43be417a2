/*
 * Shows a one-button message dialog built on TipDialog with text supplied by the caller.
 * showTipDialog fills two text views, sizes and lifts the window, and wires the confirm view to
 * call the listener and then dismiss. Unlike the consent dialog, nothing is stored, so it appears
 * on every call. Listeners are set through chainable setters that return this.
 */
package com.galdavik.views;

import app.floating.ResourceIds;
import app.codec.strings.core.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TipHelper {

    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public TipHelper(Context act) {
        this.act = act;
    }

    public TipHelper setCancelClickListener(OnSweetClickListener listener){
        this.mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener){
        this.mConfirmClickListener = listener;
        return this;
    }

    public void showTip(String title,String msg){

    }
    /**
     * Builds and shows a new TipDialog on each call; the dialog can't be cancelled, so only the
     * confirm view closes it.
     */
    public void showTipDialog(String title,String msg){
        TipDialog dialog = new TipDialog(act);

        TextView msgTv = (TextView)dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 234)));

        TextView titleTv = (TextView)dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 171)));

        TextView confirmTv = (TextView)dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 170)));
        dialog.show();
        msgTv.setText(title);
        titleTv.setHighlightColor(Color.TRANSPARENT);
        titleTv.setMovementMethod(LinkMovementMethod.getInstance());
        titleTv.setText(msg);
        WindowManager wm = (WindowManager)act.getSystemService(StringDecoder.decryptString(new byte[] {}, 74)); // 取得窗口属性
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams dialogAttr=dialog.getWindow().getAttributes();
        // Same sizing as the consent dialog: a 720x1600 display gives a width of 576 and a y
        // offset of -240.
        dialogAttr.width=(int)(display.getWidth()*0.8);
        dialogAttr.y = -(int)(display.getHeight()*0.15);
        dialog.getWindow().setAttributes(dialogAttr);
        // Calls the confirm listener when one is set, then dismisses; with no listener, the tap
        // just closes the dialog.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mConfirmClickListener != null){
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }

    public interface  OnSweetClickListener{
        public void onClick();
    }
}
