// Stand-in for the vendor ad SDK's URL settings com.vivo.mobilead.model.UrlConstants (not in the sources): AD_REQUEST_URL is the
// single-ad server. It is a setting: the vendor's server is not used here, so it stays unset until whoever runs the SDK sets it.
package com.vivo.mobilead.model;

public class UrlConstants {

    public static volatile String AD_REQUEST_URL;
}
