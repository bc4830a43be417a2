// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.callback.ViewClickListener (not in the sources): told about a
// click on an ad's view with the click's config.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

public interface ViewClickListener {

    void onClick(View view, AdConfig config);
}
