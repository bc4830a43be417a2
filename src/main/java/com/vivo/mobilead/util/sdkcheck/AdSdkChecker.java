/*
 * Reports whether the version from VersionProvider equals a decoded constant; a null version gives
 * false because equals is called on the constant.
 */
package com.vivo.mobilead.util.sdkcheck;

import guard.runtime.strings.codec.core.StringDecoder;
import guard.support.sdk.info.version.provider.VersionProvider;

public class AdSdkChecker {

    public static boolean isSdkVersionMatched() {
        String sdkVersion = VersionProvider.getVersion();
        return StringDecoder.decode(new byte[]{}, 202).equals(sdkVersion);
    }
}
