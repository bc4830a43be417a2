// Stand-in for the vendor ad SDK's URL settings com.vivo.mobilead.model.UrlConfig (not in the sources): AD_URL is the ad-list server.
// It is a setting: the vendor's server is not used here, so it stays unset until whoever runs the SDK sets it.
package com.vivo.mobilead.model;

public class UrlConfig {

    public static volatile String AD_URL;
}
