// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdTagView (not in the sources): the ad mark of an ad: the source's logo and its
// name and source texts on a tag background.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdTagView extends LinearLayout {

    private final ImageView logoView;
    private final TextView textView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        textView = new TextView(context);
        addView(logoView);
        addView(textView);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    // The logo (none: hidden), then the name and the source, the source alone when hideName is set.
    public void bindTag(Bitmap logo, String name, String source, boolean hideName) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        StringBuilder text = new StringBuilder();
        if (!hideName && !TextUtils.isEmpty(name)) {
            text.append(name);
        }
        if (!TextUtils.isEmpty(source)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(source);
        }
        textView.setText(text);
    }
}
