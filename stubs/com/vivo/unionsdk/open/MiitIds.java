// Stand-in for the vendor union SDK's device-id access com.vivo.unionsdk.open.MiitIds (not in the sources):
// the device-id service it reads is not part of this build, so no ids are known.
package com.vivo.unionsdk.open;

import android.content.Context;

public class MiitIds {

    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
