// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.clickable.AdDownloadView (not in the sources): the download
// area an ad answer may lay over a card's action button (its size in dp from AdActionInfo); its clicks go to the widget-click listener.
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.view.AdImageView;

public class AdDownloadView extends AdImageView {

    public AdDownloadView(Context context) {
        super(context, 0);
    }

    public void setDataToView(AdActionInfo actionInfo) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actionInfo.getWidth(getContext(), 16.0F),
                actionInfo.getHeight(getContext(), 16.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }
}
