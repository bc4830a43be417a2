// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.PositionUtil (not in the sources): whether a position id is served by a
// union SDK. The union positions come from the SDK's config server, which gives no answer here (AdManager.requestConfig), so no
// position is a union position, as when the config can't be fetched.
package com.vivo.mobilead.util;

public class PositionUtil {

    public static boolean isUnionPosition(String positionId) {
        return false;
    }
}
