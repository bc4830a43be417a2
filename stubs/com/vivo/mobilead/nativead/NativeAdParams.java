// Stand-in for the vendor ad SDK's public request parameters com.vivo.mobilead.nativead.NativeAdParams (not in the sources):
// the placement (position) id of a self-rendered native ad.
package com.vivo.mobilead.nativead;

public class NativeAdParams {

    private final String positionId;

    private NativeAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
