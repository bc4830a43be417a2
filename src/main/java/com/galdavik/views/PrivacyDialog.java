package com.galdavik.views;

import lib.strings.protect.codec.runtime.StringCipher;
import lib.strings.protect.codec.runtime.StringDecoder;
import lib.res.util.ResourceIdHelper;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        int resStyle = ResourceIdHelper.getStyleId(getContext(), StringDecoder.decryptString(new byte[]{}, 163));
        getContext().setTheme(resStyle);
        int layoutId = ResourceIdHelper.getLayoutId(getContext(), StringCipher.decryptString(new byte[]{}, 212));
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
