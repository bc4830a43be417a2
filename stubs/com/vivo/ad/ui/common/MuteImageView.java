// Stand-in for the vendor ad SDK's com.vivo.ad.ui.common.MuteImageView (not in the sources): the mute button of a video ad, an
// image view showing the muted or sound image it is given.
package com.vivo.ad.ui.common;

import android.content.Context;
import android.widget.ImageView;

public class MuteImageView extends ImageView {

    public MuteImageView(Context context) {
        super(context);
    }
}
