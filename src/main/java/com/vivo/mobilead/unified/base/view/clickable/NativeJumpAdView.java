/*
 * An image ad view whose onClick builds an AdConfig from the stored click coordinates and from the
 * view's jump handling and area taken from NativeManager. It reports the click and then calls the
 * widget listener if one is set.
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
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.SystemUtil;

public class NativeJumpAdView extends AdImageView implements S3View {
    private String firstText = SecondaryStringDecoder.decode(new byte[]{}, 59);
    private String secondText = StringDecoder.decode(new byte[]{48}, 4);
    private String thirdText = SecondaryStringDecoder.decode(new byte[]{}, 167);

    public NativeJumpAdView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = new AdConfig();
        // This catches Throwable, not just Exception, so Errors as well as exceptions from
        // building or reporting are swallowed; the listener still runs, with the default config if
        // the build did not finish.
        try {
            adConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            SystemUtil.reportClick(v, adConfig);
        } catch (Throwable e) {
        }
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, adConfig);
        }
    }

}
