package com.vivo.ic.dm;

/**
 * How the download manager works: where files go, how many run at once, whether downloads start
 * on their own and run on mobile data.
 */
public class DownloadConfig {
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final boolean detect;
    final long progressGapMs;
    final int coreSize;
    final Object dataReportListener;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        this.allowDownloadInMobile = builder.allowDownloadInMobile;
        this.autoStartDownload = builder.autoStartDownload;
        this.concurrentNum = builder.concurrentNum;
        this.detect = builder.detect;
        this.progressGapMs = builder.progressGapMs;
        this.coreSize = builder.coreSize;
        this.dataReportListener = builder.dataReportListener;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private long progressGapMs = 1000;
        private int coreSize = 2;
        private Object dataReportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            this.progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            this.coreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(Object listener) {
            this.dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
