// Stand-in for the vendor ad SDK's event constants com.vivo.mobilead.model.event.AdModel (not in the sources): click and exposure event codes.
package com.vivo.mobilead.model.event;

public final class AdModel {

    public static final int CLICK = 1;
    public static final int EXPOSURE = 7;
}
