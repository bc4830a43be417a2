// Stand-in for the vendor ad SDK's com.vivo.mobilead.listener.AdExposureListener (not in the sources): the visibility data an ad view
// gives for its exposure report: alpha, on-screen bounds and what covers the ad, its close button and its action button.
package com.vivo.mobilead.listener;

public interface AdExposureListener {

    String getAdAlpha();

    String getAdCoordinate();

    String getAdAreaCover();

    int getCloseAlpha();

    String getCloseCoordinate();

    String getCloseAreaCover();

    String getBtnAlpha();

    String getBtnCoordinate();
}
