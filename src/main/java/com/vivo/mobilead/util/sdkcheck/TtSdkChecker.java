/*
 * Reports whether the SDK version from TTAdSdk's ad manager equals a decoded constant, with the
 * constant as the receiver of equals, so a null version from getSDKVersion simply yields false.
 */
package com.vivo.mobilead.util.sdkcheck;

import guard.runtime.strings.codec.core.StringDecryptor;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkChecker {
    public static boolean isTtSdkVersionMatched() {
        boolean matched = false;
        String ttSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        String canShowVersion = StringDecryptor.decryptString(new byte[]{}, 61);
        if (canShowVersion.equals(ttSdkVersion)) {
            matched = true;
        }
        return matched;
    }
}
