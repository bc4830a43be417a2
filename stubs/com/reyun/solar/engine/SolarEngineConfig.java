// Stand-in for the Reyun Solar Engine SDK's settings com.reyun.solar.engine.SolarEngineConfig (the SDK is served by no registry here): holds what is set.
package com.reyun.solar.engine;

public class SolarEngineConfig {
    public final boolean logEnabled;
    public final boolean enable2GReporting;
    public final boolean debugModel;
    public OnAttributionListener attributionListener;

    private SolarEngineConfig(Builder builder) {
        logEnabled = builder.logEnabled;
        enable2GReporting = builder.enable2GReporting;
        debugModel = builder.debugModel;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean enable2GReporting;
        private boolean debugModel;

        public Builder logEnabled() {
            logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enable) {
            enable2GReporting = enable;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
