// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdViewBinder (not in the sources): puts an ad's title (its app's name for an
// app ad) and its download text on a card's title view and install button.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appcard.CardStyle;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

public class AdViewBinder {

    // Puts the given text (the ad's title) on the title view.
    public static void bindText(Context context, AdItem adItem, TextView titleView, String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public static void bind(Context context, AdItem adItem, TextView titleView, String scene, AdInstallView installView,
                            View cardView, CardStyle.Mode mode, int style) {
        if (adItem == null) {
            return;
        }
        AdAppInfo appInfo = adItem.getAppInfo();
        String title = appInfo != null && !TextUtils.isEmpty(appInfo.getAppName()) ? appInfo.getAppName() : adItem.getTitle();
        if (titleView != null) {
            titleView.setText(title);
        }
        if (installView != null) {
            installView.setText(adItem);
        }
    }
}
