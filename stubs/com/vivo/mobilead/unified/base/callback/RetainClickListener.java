// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.RetainClickListener (not in the sources): told which
// button of the retain dialog was clicked (its code) with the click's config.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdConfig;

public interface RetainClickListener {

    void onRetainClick(AdConfig config, int drawCode);
}
