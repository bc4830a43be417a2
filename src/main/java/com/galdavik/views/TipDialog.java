/*
 * A dialog that sets its theme and layout at construction by names looked up through ResourceIds,
 * and that neither back presses nor outside touches can close.
 */
package com.galdavik.views;

import app.floating.ResourceIds;
import codec.strings.StringDecoder2;

import android.app.Dialog;
import android.content.Context;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int id = ResourceIds.getStyleId(getContext(), StringDecoder2.decryptString(new byte[] {}, 43));
        getContext().setTheme(id);
        setContentView(ResourceIds.getLayoutId(getContext(), StringDecoder2.decryptString(new byte[] {}, 207)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
