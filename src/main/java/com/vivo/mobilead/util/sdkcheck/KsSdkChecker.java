/*
 * Reports whether the version string from KsAdSDK equals a decoded constant; calling equals on the
 * constant means a null SDK version gives false instead of throwing.
 */
package com.vivo.mobilead.util.sdkcheck;

import guard.runtime.strings.codec.core.StringDecryptor;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkChecker {
    public static boolean isKsSdkVersionMatched() {
        boolean matched = false;
        String ksSdkVersion = KsAdSDK.getSDKVersion();
        if (StringDecryptor.decryptString(new byte[]{}, 204).equals(ksSdkVersion)) {
            matched = true;
        }
        return matched;
    }
}
