// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.AdWidgetClickListener (not in the sources): told when a
// widget of an ad is clicked, with the click's config (touch coordinates, area, jump). One method for every caller of this role.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

public interface AdWidgetClickListener {

    void onADWidgetClick(View view, AdConfig adConfig);
}
