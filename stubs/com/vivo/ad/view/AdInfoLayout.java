// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdInfoLayout (not in the sources): the panel that holds an ad app's info rows
// and its button.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

public class AdInfoLayout extends LinearLayout {

    public AdInfoLayout(Context context) {
        super(context);
    }
}
