// Stand-in for the vendor ad SDK's com.vivo.ad.view.AdCloseView (not in the sources): the close area an ad answer may lay over a
// card's close button (its size in dp from AdActionInfo); the card gives it its click listener.
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdActionInfo;

public class AdCloseView extends View {

    public AdCloseView(Context context) {
        super(context);
    }

    public void setDataToView(AdActionInfo actionInfo) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actionInfo.getWidth(getContext(), 16.0F),
                actionInfo.getHeight(getContext(), 16.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }
}
