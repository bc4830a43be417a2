// Stand-in for the vendor ad SDK's com.vivo.ad.ui.common.AvatarView (not in the sources): a round avatar image of an ad's source.
package com.vivo.ad.ui.common;

import android.content.Context;
import android.widget.ImageView;

public class AvatarView extends ImageView {

    public AvatarView(Context context) {
        super(context);
    }
}
