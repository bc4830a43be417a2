/*
 * Non-cancelable dialog built from a fixed layout. Its one button stores a true flag in
 * PrefsStore2, reports an event through EventReporter and closes the dialog. Every constructor
 * calls initView after the superclass constructor, so the content view is always set.
 */
package app.ui.dialog;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.PrefsStore2;
import com.prinovia.EventReporter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xd.fsnft.vivo.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView(){
        // With a null root, the layout's own root layout parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.y97,null);
        view.findViewById(R.id.y42).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before dismiss, so it is stored even though the dialog
                // closes right after.
                PrefsStore2.putBoolean(StringDecoder.decryptString(new byte[]{}, 204),StringDecoder2.decryptString(new byte[]{}, 174),true);
                EventReporter.reportEvent(StringDecoder2.decryptString(new byte[]{}, 63));
                dismiss();
            }
        });
        // Back presses and outside touches cannot close it, so the button handler is the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }
}
