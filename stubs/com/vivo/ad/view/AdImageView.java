// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdImageView (not in the sources): an image view that keeps where the finger was lifted
// (screen and view coordinates) and hands its clicks, with those coordinates, to the ad's widget-click listener.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import java.io.File;

public class AdImageView extends ImageView implements View.OnClickListener {

    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    // The image's type code as the creating view gives it.
    protected int type;

    public AdImageView(Context context, int type) {
        super(context);
        this.type = type;
        setOnClickListener(this);
    }

    // The colour drawn around a GIF's rounded corners.
    protected int gifOverlayColor;

    public void setGifRoundWithOverlayColor(int color) {
        this.gifOverlayColor = color;
    }

    // Shows the GIF's first frame (from its bytes, else its file).
    public void showGif(byte[] bytes, File file) {
        Bitmap frame = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (frame == null && file != null) {
            frame = BitmapFactory.decodeFile(file.getPath());
        }
        setImageBitmap(frame);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            widgetClickListener.onADWidgetClick(v, AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v));
        }
    }
}
