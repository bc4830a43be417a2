// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (not served by Maven Central): the SDK is not present,
// so the start answers its "not supported" error and the listener gets no ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    // The answer of a device on which the SDK can read no id.
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
