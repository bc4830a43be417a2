/*
 * Two static checks on the SDK's own setup. One schedules a ManifestChecker on a worker thread.
 * The other throws a RuntimeException when either of two shared interface names differs from its
 * expected string.
 */
package com.vivo.unionsdk.manifest;

import protect.codec.strings.runtime.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientVerifier {
    public static void checkDynamicEnv(Context context) {
        // Scheduling happens only when self-check is on and the dynamic-environment flag is false,
        // so the logged flag value is always false.
        if (!UnionSdkManager.getInstance().isSelfCheck() || Helpers.isDynamicEnv()) {
            return;
        }
        LOG.i(StringDecoder.decryptString(new byte[0], 66), StringDecoder.decryptString(new byte[0], 177) + Helpers.isDynamicEnv());
        ThreadUtils.runOnWorkerThread(new ManifestChecker(context));
    }

    public static void verifyInterfaceNames() {
        // Both canonical names must match for the method to return normally; a single mismatch
        // throws.
        if (TextUtils.equals(StringDecoder.decryptString(new byte[0], 135), ISdkClient.class.getCanonicalName()) && TextUtils.equals(StringDecoder2.decryptString(new byte[0], 116), IClientPolicy.class.getCanonicalName())) {
            return;
        }
        throw new RuntimeException(StringDecoder.decryptString(new byte[0], 152));
    }
}
