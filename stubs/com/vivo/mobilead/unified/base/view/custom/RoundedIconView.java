// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.custom.RoundedIconView (not in the sources): the app icon of
// an ad card with rounded corners (radius in px); it shows a bitmap or the image bytes/file it is given and hands its clicks, with
// the touch coordinates, to the widget-click listener. One class for the icon views the card code names.
package com.vivo.mobilead.unified.base.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import java.io.File;

public class RoundedIconView extends ImageView implements View.OnClickListener {

    private int clickRawX;
    private int clickRawY;
    private int clickX;
    private int clickY;
    private AdWidgetClickListener clickListener;

    public RoundedIconView(Context context, final int radius) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    // Shows the image from its bytes, else from the file it was saved to.
    public void loadImage(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    // The colour shown round a GIF icon's frame.
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
        setOnClickListener(listener == null ? null : this);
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
        if (clickListener != null) {
            clickListener.onADWidgetClick(v, AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).fromView(v));
        }
    }
}
