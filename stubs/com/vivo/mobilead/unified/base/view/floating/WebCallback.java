// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.floating.WebCallback (not in the sources): what an H5 ad view
// tells its host; every callback has an empty body, so a host overrides only those it needs.
package com.vivo.mobilead.unified.base.view.floating;

public abstract class WebCallback {

    // A download asked for by the page: the click result, whether the app was installed already, the download type.
    public void onDownloadResult(int result, boolean installed, int downloadType) {
    }

    // The interactive page plays (called each second while it plays).
    public void onPlay() {
    }

    public void onPageFinished(String url) {
    }

    public void onError() {
    }

    // The bottom bar of a template end page loaded a page address.
    public void onUrl(String url) {
    }

    public void onTouchDown() {
    }

    // A tap on the bar: its state, whether it was a playable's, and where it landed.
    public void onAction(int type, boolean playable, com.vivo.mobilead.model.report.ClickArea clickArea) {
    }

    public void onLoaded() {
    }
}
