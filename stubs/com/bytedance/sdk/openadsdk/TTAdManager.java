// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (not served by a registry): the SDK is not present,
// so there is no version (null).
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return null;
    }
}
