// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.LoadRequest (not in the sources): one load of a loader, with the
// ad type the public ad object gives it.
package com.vivo.mobilead.unified.base;

public class LoadRequest {

    private final int adType;

    public LoadRequest(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
