/*
 * Immutable configuration built through a nested builder. The builder holds public mutable fields
 * with defaults and chained setters. build() passes the builder to the constructor, which copies
 * selected values into final fields. Three of those fields have getters.
 */
package app.config2;

import com.vivo.ad.cache.DebugLog;

public class AppConfig {
    public final boolean enabled;
    public final int autoPlayPolicy;
    public final boolean showBanner;
    public final boolean cacheEnabled;
    public final boolean debugMode;

    public boolean getDebugMode() {
        return debugMode;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public AppConfig(ConfigBuilder builder) {
         this.enabled = builder.enabled;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.showBanner = builder.showBanner;
        this.cacheEnabled = builder.cacheEnabled;

        this.debugMode = builder.debugMode;
        // The remaining builder values are read but not kept.
        boolean forceLandscape = builder.forceLandscape;
        int minHeight = builder.minHeight;
        int minWidth = builder.minWidth;
    }

    public static final class ConfigBuilder {
        /**
         * These defaults apply to any field left untouched by a setter or by direct assignment,
         * and minHeight and minWidth start at 0.
         */
        public int autoPlayPolicy = 1;
        public boolean cacheEnabled = true;
        public int minHeight;
        public int minWidth;
        public boolean debugMode = true;
        public boolean enabled = true;
        public boolean showSplash = false;
        public boolean showBanner = true;
        public boolean forceLandscape = false;

        public ConfigBuilder() {
        }

        /**
         * A value outside 0 to 2 is logged and replaced by 1, so setAutoPlayPolicy(5) stores 1 and
         * setAutoPlayPolicy(2) stores 2.
         */
        public ConfigBuilder setAutoPlayPolicy(int autoPlayPolicy) {
            if (autoPlayPolicy < 0 || autoPlayPolicy > 2) {
                DebugLog.info(AppConfig.class.getSimpleName(), "setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : " + 1);
                autoPlayPolicy = 1;
            }
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public ConfigBuilder setShowSplash(boolean showSplash) {
            this.showSplash = showSplash;
            return this;
        }

        /**
         * Each call yields a new snapshot, so later builder changes don't alter configs already
         * built.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
