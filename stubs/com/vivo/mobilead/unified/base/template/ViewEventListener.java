// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.template.ViewEventListener (not in the sources): what an
// interactive template view tells its ad view: a tap, a slide, a tap on the ad info, and that it is ready.
package com.vivo.mobilead.unified.base.template;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface ViewEventListener {

    void onViewClick(ViewBase view, boolean isCloseClick, String extra, int rawX, int rawY, int x, int y);

    void onSlideClick(ViewBase view, boolean isCloseClick, String extra, int interact, double distance, int rawX, int rawY, int x, int y);

    void onInfoClick(ViewBase view, AdInfo adInfo, boolean outer);

    void onViewReady();
}
