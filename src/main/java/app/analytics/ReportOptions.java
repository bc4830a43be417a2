/*
 * Holds report settings, filled from a mutable Builder whose public flags are all true by default
 * except cache. The fluent setters switch network or disk off, or set cache. build() passes the
 * builder to the constructor, which copies the network and cache flags into final fields.
 */
package app.analytics;

public final class ReportOptions {

    public final boolean networkEnabled;
    public final boolean cacheEnabled;

    // Every builder flag is read, only two of them are kept.
    public ReportOptions(Builder builder) {
        networkEnabled = Builder.getNetwork(builder);
        Builder.getSync(builder);
        Builder.getLog(builder);
        Builder.getMemory(builder);
        Builder.getDisk(builder);
        cacheEnabled = Builder.getCache(builder);
    }

    public static final class Builder {

        /**
         * Only network, disk and cache have setters; the other flags change only by writing these
         * public fields.
         */
        public boolean network = true;
        public boolean log = true;
        public boolean memory = true;
        public boolean disk = true;
        public boolean cache = false;
        public boolean sync = true;

        /**
         * These are static accessors that take the builder as an argument; the ReportOptions
         * constructor uses them.
         */
        public static boolean getLog(Builder builder) {
            return builder.log;
        }

        public static boolean getDisk(Builder builder) {
            return builder.disk;
        }

        public static boolean getSync(Builder builder) {
            return builder.sync;
        }

        public static boolean getNetwork(Builder builder) {
            return builder.network;
        }

        public static boolean getMemory(Builder builder) {
            return builder.memory;
        }

        public static boolean getCache(Builder builder) {
            return builder.cache;
        }

        public Builder disableNetwork() {
            network = false;
            return this;
        }

        public Builder disableDisk() {
            disk = false;
            return this;
        }

        public Builder setCache(boolean enable) {
            cache = enable;
            return this;
        }

        /**
         * Each call makes a new snapshot, so changing the builder later does not alter options
         * already built.
         */
        public ReportOptions build() {
            return new ReportOptions(this);
        }
    }

    public boolean getNetworkEnabled() {
        return networkEnabled;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }
}
