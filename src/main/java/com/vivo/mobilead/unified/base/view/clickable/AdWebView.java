/*
 * Wraps CommonWebView to give it the S5View type; the constructor passes the context and the
 * isPreLoad flag unchanged to the base web view, and nothing else is overridden.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class AdWebView extends CommonWebView implements S5View {
    private String firstText = StringDecoder.decode(new byte[]{30}, 44);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 149);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 194);

    public AdWebView(Context context, boolean isPreLoad) {
        super(context, isPreLoad);
    }

}
