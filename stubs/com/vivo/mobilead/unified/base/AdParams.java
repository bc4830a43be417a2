// Stand-in for the vendor ad SDK's public request parameters com.vivo.mobilead.unified.base.AdParams (not in the sources):
// the placement (position) id and what the builder sets, held for the ad objects that read them.
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;
    private int fetchTimeout;
    private int splashOrientation;
    private int nativeExpressWidth;
    private int videoPolicy;
    private String sourceAppend;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
        nativeExpressWidth = builder.nativeExpressWidth;
        videoPolicy = builder.videoPolicy;
        sourceAppend = builder.sourceAppend;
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

    // The width the media asks for a native express ad, in dp (0: the width of its container).
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    // The auto-play policy of an ad's video, 0 to 2, as the express SDK's video option takes it (1 by default).
    public int getVideoPolicy() {
        return videoPolicy;
    }

    // The media's tag added to the ad's reports.
    public String getSourceAppend() {
        return sourceAppend;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation;
        private int nativeExpressWidth;
        private int videoPolicy = 1;
        private String sourceAppend;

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

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
