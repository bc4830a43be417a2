// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.UnifiedAdCallback (not in the sources): told when a
// float layer of an ad is clicked.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.ad.model.AdItem;

public interface UnifiedAdCallback {

    void onAdClick(View view, AdItem adItem);
}
