/*
 * A clickable ad view that converts each click into an AdConfig holding the base class's recorded
 * raw and local coordinates and details taken from the view. It reports that config and then gives
 * it to the widget click listener if one is present.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;

public class SimpleAdClickView extends ClickableView implements S7View {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 75);
    private String secondText = StringDecoder.decode(new byte[]{3}, 54);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 185);

    public SimpleAdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v);
        // The report comes first; the listener call after it does not affect it.
        SystemUtil.reportClick(v, adConfig);
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }

}
