// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.StandardPopupView (not in the sources): the reward video's
// popup for an image material (see PopupView).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.popup.PopupView;

public class StandardPopupView extends PopupView<AdItem> {

    public StandardPopupView(Context context) {
        super(context);
    }
}
