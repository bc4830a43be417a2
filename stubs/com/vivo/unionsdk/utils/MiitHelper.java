// Stand-in for the vendor union SDK's device-id helper com.vivo.unionsdk.utils.MiitHelper (not in the sources): the device-id service is not part of this build.
package com.vivo.unionsdk.utils;

public class MiitHelper {

    /** Whether the build carries the device-id service's configuration; it does not here. */
    public static boolean isOutward() {
        return false;
    }
}
