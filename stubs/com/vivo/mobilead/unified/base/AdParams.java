// Stand-in for the vendor ad SDK's public request parameters com.vivo.mobilead.unified.base.AdParams (not in the sources):
// the placement (position) id and what the builder sets, held for the ad objects that read them.
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;
    private int fetchTimeout;
    private int splashOrientation;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    // How long a splash may wait for its ad, in milliseconds.
    public int getFetchTimeout() {
        return fetchTimeout;
    }

    // 1 portrait, 2 landscape.
    public int getSplashOrientation() {
        return splashOrientation;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
