/*
 * A FrameLayout that only adds the S14View type; it has no touch or click handling of its own, and
 * with just a Context constructor it is built in code rather than inflated from XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class AdFrameContainer extends FrameLayout implements S14View {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 226);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 83);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 193);

    public AdFrameContainer(@NonNull Context context) {
        super(context);
    }
}
