// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdViewChecker (not in the sources): checks, when an ad card is first drawn,
// that its title shows the ad's name and its action button is shown, and logs a card that fails. One class for the view checks the
// card code names.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appcard.constant.AppCardType;
import com.vivo.ad.model.AdItem;

public class AdViewChecker {

    private static final String TAG = AdViewChecker.class.getSimpleName();

    public static void check(Context context, AdItem adItem, TextView titleView, String name, View button, View cardView,
                             AppCardType type, int scene) {
        check(context, adItem, titleView, name, button, cardView);
    }

    public static void check(Context context, AdItem adItem, TextView titleView, String name, View button, View cardView) {
        if (adItem == null || cardView == null) {
            return;
        }
        boolean titleShown = titleView != null && titleView.isShown() && !TextUtils.isEmpty(name)
                && TextUtils.equals(titleView.getText(), name);
        boolean buttonShown = button != null && button.isShown();
        if (!titleShown || !buttonShown) {
            LogUtil.d(TAG, "ad card shows title " + titleShown + ", button " + buttonShown);
        }
    }
}
