/*
 * A clickable-area ad view, created with an int type that goes to its base class. On click it
 * builds an AdConfig from the coordinates the base class recorded for the touch, reports the
 * click, then notifies the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAreaView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;

public class ClickableAdFrame extends ClickableAreaView implements S7View {
    private String firstText = StringDecoder.decode(new byte[]{-103}, 168);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 104);
    private String thirdText = StringDecoder.decode(new byte[]{5}, 48);

    public ClickableAdFrame(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // The false flag and ClickType.CLICK are fixed here, so every click from this view is
        // reported with the same type.
        AdConfig adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v);
        SystemUtil.reportClick(v, adConfig);
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }
}
