// Stand-in for the vendor download library's com.vivo.ic.dm.DownloadConfig (not in the sources): the settings the download manager is started with.
package com.vivo.ic.dm;

public class DownloadConfig {

    private final String downloadDir;
    private final boolean allowDownloadInMobile;
    private final boolean autoStartDownload;
    private final int concurrentNum;
    private final boolean detect;
    private final long downloadProgressGapMs;
    private final int coreSize;
    private final DataReportListener dataReportListener;

    private DownloadConfig(Builder builder) {
        downloadDir = builder.downloadDir;
        allowDownloadInMobile = builder.allowDownloadInMobile;
        autoStartDownload = builder.autoStartDownload;
        concurrentNum = builder.concurrentNum;
        detect = builder.detect;
        downloadProgressGapMs = builder.downloadProgressGapMs;
        coreSize = builder.coreSize;
        dataReportListener = builder.dataReportListener;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public boolean isAllowDownloadInMobile() {
        return allowDownloadInMobile;
    }

    public boolean isAutoStartDownload() {
        return autoStartDownload;
    }

    public int getConcurrentNum() {
        return concurrentNum;
    }

    public boolean isDetect() {
        return detect;
    }

    public long getDownloadProgressGapMs() {
        return downloadProgressGapMs;
    }

    public int getCoreSize() {
        return coreSize;
    }

    public DataReportListener getDataReportListener() {
        return dataReportListener;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        private int concurrentNum = 1;
        private boolean detect;
        private long downloadProgressGapMs;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            downloadProgressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int size) {
            coreSize = size;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
