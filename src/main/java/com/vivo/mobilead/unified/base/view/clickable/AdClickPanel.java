/*
 * An image ad view that turns a click into an AdConfig carrying the touch coordinates recorded by
 * its base class, reports it through SystemUtil, and then hands the same config to the widget
 * click listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;

public class AdClickPanel extends AdImageView implements S7View {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 181);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 153);
    private String thirdText = StringDecoder.decode(new byte[]{-39}, 236);

    public AdClickPanel(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v);
        // Reporting runs first and does not depend on the listener, so a click is reported even
        // when nobody listens.
        SystemUtil.reportClick(v, adConfig);
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }
}
