/*
 * A clickable ad view whose onClick packs the base class's stored raw and local click coordinates
 * into an AdConfig, completes it from the clicked view, reports it, and forwards it to the widget
 * click listener if one is attached.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SystemUtil;

public class AdClickView extends ClickableView implements S8View {
    private String firstText = StringDecoder.decode(new byte[]{-40}, 233);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 243);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 22);

    public AdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v);
        SystemUtil.reportClick(v, adConfig);
        // The listener is optional; with none set, the click is still reported above.
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }

}
