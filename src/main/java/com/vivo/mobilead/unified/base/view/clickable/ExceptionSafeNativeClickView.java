/*
 * An image ad view that keeps exceptions from building or reporting the click inside onClick. It
 * tries to build an AdConfig from the stored coordinates plus the jump handling and area that
 * NativeManager gives for the clicked view, reports it, and then notifies the widget listener if
 * one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import codec.strings.StringDecoder;
import codec.strings.SecondaryStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SystemUtil;

public class ExceptionSafeNativeClickView extends AdImageView implements S8View {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 41);
    private String secondText = SecondaryStringDecoder.decode(new byte[]{}, 14);
    private String thirdText = StringDecoder.decode(new byte[]{-35}, 232);

    public ExceptionSafeNativeClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // This is the config the listener receives if anything below throws before the assignment
        // completes.
        AdConfig adConfig = new AdConfig();
        try {
            adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            // If only this report throws, adConfig already holds the built config, so the listener
            // still gets the full data.
            SystemUtil.reportClick(v, adConfig);
        } catch (Exception e) {
        }
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }
}
