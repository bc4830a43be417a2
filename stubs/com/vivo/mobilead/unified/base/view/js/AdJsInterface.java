// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.js.AdJsInterface (not in the sources): the JS interface an
// interactive ad page calls (download the app, ask whether the ad is on screen, report an event); the ad view implements it.
package com.vivo.mobilead.unified.base.view.js;

public interface AdJsInterface {

    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String eventId, String descStr);
}
