// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK (not served by a registry): the SDK is not present, so there is
// no version (null).
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
