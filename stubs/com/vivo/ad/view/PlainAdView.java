// Stand-in for the vendor ad SDK's com.vivo.ad.view.PlainAdView (not in the sources): a plain ad view that takes no clicks of its own.
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

public class PlainAdView extends View {

    public PlainAdView(Context context) {
        super(context);
    }
}
