/*
 * A clickable-area ad view built either from an int type or from a float array of jump areas, each
 * passed to the base class. Its onClick builds an AdConfig from the stored click coordinates plus
 * NativeManager's jump handling and area for the view. It reports the click and then notifies the
 * widget listener even if building or reporting threw.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAreaView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SystemUtil;

public class NativeClickAdView extends ClickableAreaView implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public NativeClickAdView(Context context, int type) {
        super(context, type);
        // The fields have no initializers, so each constructor assigns the three string fields
        // itself, using its own decoder arguments.
        firstText = SecondaryStringDecoder.decode(new byte[]{}, 225);
        secondText = StringDecoder.decode(new byte[]{98}, 81);
        thirdText = SecondaryStringDecoder.decode(new byte[]{}, 165);
    }

    public NativeClickAdView(Context context, float[] jumpAreas) {
        super(context, jumpAreas);
        firstText = StringDecoder.decode(new byte[]{-109}, 162);
        secondText = SecondaryStringDecoder.decode(new byte[]{}, 238);
        thirdText = StringDecoder.decode(new byte[]{108}, 89);
    }

    @Override
    public void onClick(View v) {
        // This is the default config the listener receives if building fails.
        AdConfig adConfig = new AdConfig();
        try {
            adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            SystemUtil.reportClick(v, adConfig);
        } catch (Exception e) {
        }
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }

}
