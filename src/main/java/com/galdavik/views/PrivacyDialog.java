/*
 * Builds a dialog that cannot be dismissed by the back key or by touching outside, with its theme
 * and layout looked up by name at runtime through ResourceIds.
 */
package com.galdavik.views;

import lib.strings.protect.codec.runtime.StringCipher;
import lib.strings.protect.codec.runtime.StringDecoder;
import app.floating.ResourceIds;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        int resStyle = ResourceIds.getStyleId(getContext(), StringDecoder.decryptString(new byte[]{}, 163));
        // The theme is set before setContentView so that the inflated layout uses it.
        getContext().setTheme(resStyle);
        int layoutId = ResourceIds.getLayoutId(getContext(), StringCipher.decryptString(new byte[]{}, 212));
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
