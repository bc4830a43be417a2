// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (not served by a registry): the SDK is not present, so its
// manager reports no version.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
