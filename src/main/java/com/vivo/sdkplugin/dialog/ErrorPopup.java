/*
 * Shows a blocking error dialog whose message comes from the handler's params map and whose only
 * action ends the app process. showDialog reads an entry from params and passes it to ErrorDialog,
 * which uses the SINGLE DialogView style and configures only the right button. The back key is
 * absorbed twice: interceptBack returns true, and ErrorDialog's onBackPressed does nothing.
 * Together with the no-touch-outside rule from BaseDialog, this leaves the right button as the
 * dialog's only exit.
 */
package com.vivo.sdkplugin.dialog;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseDialogHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorPopup extends BaseDialogHandler {

    public ErrorPopup(final Activity activity, final Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        LOG.d(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 28));
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The entry may be absent and give null. ErrorDialog replaces a null or empty message with
        // a fixed default.
        final String errorCode = params.get(StringDecoder.decode(new byte[]{}, 18));
        new ErrorDialog(activity, errorCode).show();
    }

    @Override
    public boolean interceptBack() {
        // 拦截返回
        LOG.d(StringDecoder.decode(new byte[]{}, 117), StringDecoder2.decryptString(new byte[]{}, 55));
        // This always returns true, whereas PaymentDialog defers to the superclass.
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class ErrorDialog extends BaseDialog {
        public String message;
        public ErrorDialog(final Context context, final String message) {
            super(context);
            // The message is assigned after super(context) has already run setupLayout, so only
            // setupViews, called next, can use it.
            this.message = message;
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // 不允许返回
        }

        @Override
        public void setupLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This matches BaseDialog.setupLayout except for the SINGLE style passed to
            // DialogView.
            final DialogView contentLayout = new DialogView(context, DialogView.Style.SINGLE);
            setContentView(contentLayout, contentLayout.getDefaultLayoutParams());
            this.contentLayout = contentLayout;
        }

        public void setupViews() {
            setTitleText(StringDecoder2.decryptString(new byte[]{}, 184));
            // TextUtils.isEmpty covers both null, from a missing params entry, and an empty
            // string.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 247);
            }
            setContent(message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // The 16 dp value is converted to pixels for the current screen density, so at
                // density 2.0 it becomes 32 px. setPadding also sets the other three sides to
                // zero.
                int leftPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
                contentView.setPadding(leftPadding, 0, 0, 0);
            }
            setRightButtonText(StringDecoder2.decryptString(new byte[]{}, 249)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // exit
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
