// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.action.ViewActionListener (not in the sources): told which
// float layer a click on the ad's view came from.
package com.vivo.mobilead.unified.base.view.action;

import android.view.View;

public interface ViewActionListener {

    void onViewAction(View view, String layerId);
}
