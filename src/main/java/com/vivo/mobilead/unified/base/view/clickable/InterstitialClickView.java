/*
 * An interstitial clickable view that, on click, builds an AdConfig from the raw and local
 * coordinates held by InterstitialClickableView and fills in the rest from the clicked view. It
 * reports the click through SystemUtil and passes the same config to the widget click listener
 * when one has been set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialClickableView;
import com.vivo.mobilead.util.SystemUtil;

public class InterstitialClickView extends InterstitialClickableView implements S7View {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 227);
    private String secondText = StringDecoder.decode(new byte[]{-61}, 247);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 120);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v);
        SystemUtil.reportClick(v, adConfig);
        // With no listener, the click is still reported.
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }

}
