/*
 * Gives PlainAdView the S8View type without changing its behaviour: it adds a Context constructor
 * that passes straight to the base class, plus three string fields set when the object is created.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;

import android.content.Context;

import com.vivo.ad.view.PlainAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdPlainView extends PlainAdView implements S8View {
    private String firstText = StringDecoder.decode(new byte[]{25}, 40);
    private String secondText = StringDecoder.decode(new byte[]{-37}, 232);
    private String thirdText = StringDecoder.decode(new byte[]{-126}, 183);

    public AdPlainView(Context context) {
        super(context);
    }

}
