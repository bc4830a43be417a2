// Stand-in for the vendor ad SDK's ad-source constants com.vivo.mobilead.model.AdSourceType (not in the sources): the source codes of the ad flows.
package com.vivo.mobilead.model;

public final class AdSourceType {

    public static final class Flow {
        public static final int BANNER = 1;
    }
}
