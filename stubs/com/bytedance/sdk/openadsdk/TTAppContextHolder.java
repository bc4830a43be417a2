// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAppContextHolder (not served by a registry): the SDK is not present and
// never started, so it holds no context (null).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAppContextHolder {

    public static Context getContext() {
        return null;
    }
}
