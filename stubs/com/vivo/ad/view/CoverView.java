// Stand-in for the vendor ad SDK's com.vivo.ad.view.CoverView (not in the sources): the cover image of a video ad, an AdImageView
// that hands its clicks with the touch coordinates to the widget-click listener.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

public class CoverView extends AdImageView {

    public CoverView(Context context) {
        super(context, 0);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
