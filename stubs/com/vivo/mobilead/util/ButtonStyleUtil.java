// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ButtonStyleUtil (not in the sources): applies the button style an ad answer
// sets for a scene to the ad's action button. The ad model here carries no button style, so the button keeps the look it was given.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

public class ButtonStyleUtil {

    public static void apply(Context context, int scene, AdItem adItem, AdInstallView button) {
    }
}
