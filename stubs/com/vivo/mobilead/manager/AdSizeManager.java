// Stand-in for the vendor ad SDK's com.vivo.mobilead.manager.AdSizeManager (not in the sources): the ad space is the screen.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdSize;

public class AdSizeManager {

    private static final AdSizeManager INSTANCE = new AdSizeManager();

    public static AdSizeManager getInstance() {
        return INSTANCE;
    }

    public AdSize getAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize(metrics.widthPixels, metrics.heightPixels);
    }
}
