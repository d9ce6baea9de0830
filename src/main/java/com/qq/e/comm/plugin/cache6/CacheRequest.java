package com.qq.e.comm.plugin.cache6;

import com.qq.e.comm.plugin.cache5.ReportTarget;

import java.io.File;

/** A file to fetch into the cache: its URL, where it goes and how it is fetched and reported. */
public class CacheRequest {
    private final String url;
    private final File dir;
    private final String fileName;
    private final ReportTarget reportTarget;
    private final boolean retry;
    private final boolean async;
    private final boolean resumable;
    private final double speed;
    private final String options;
    private final String md5;
    private final boolean forceDownload;
    private final boolean reportEnabled;

    private CacheRequest(Builder builder) {
        url = builder.url;
        dir = builder.dir;
        fileName = builder.fileName;
        reportTarget = builder.reportTarget;
        retry = builder.retry;
        async = builder.async;
        resumable = builder.resumable;
        speed = builder.speed;
        options = builder.options;
        md5 = builder.md5;
        forceDownload = builder.forceDownload;
        reportEnabled = builder.reportEnabled;
    }

    /** One cache entry per target file, or per URL when no file is named. */
    public String getKey() {
        return dir != null && fileName != null ? new File(dir, fileName).getAbsolutePath() : url;
    }

    public String getUrl() {
        return url;
    }

    public File getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public ReportTarget getReportInfo() {
        return reportTarget;
    }

    /** Reports go out only for requests made for an ad, unless turned off. */
    public boolean isReportEnabled() {
        return reportEnabled && reportTarget != null;
    }

    /** The file the request downloads to, or null without a directory and name. */
    public File getFile() {
        return dir != null && fileName != null ? new File(dir, fileName) : null;
    }

    /** The expected MD5 of the file, or null when any content will do. */
    public String getMd5() {
        return md5;
    }

    /** False when a cached copy (with the expected MD5, if any) is used instead of downloading. */
    public boolean isForceDownload() {
        return forceDownload;
    }

    /** Share of the full download speed to use (1 = full speed). */
    public double getSpeed() {
        return speed;
    }

    /** Resumable downloads fetch in several ranges at once. */
    public boolean isMultiThread() {
        return resumable;
    }

    /** A request made to wait for goes before the queued ones. */
    public boolean isPriority() {
        return !async;
    }

    /** Requests that may be retried go through the default client; others the alternate one. */
    public boolean isDefaultClient() {
        return retry;
    }

    /** Extra request options (the referer), or null. */
    public String getOptions() {
        return options;
    }

    public static class Builder {
        private String url;
        private File dir;
        private String fileName;
        private ReportTarget reportTarget;
        private boolean retry = true;
        private boolean async = true;
        private boolean resumable = true;
        private double speed = 1.0d;
        private String options;
        private String md5;
        private boolean forceDownload = true;
        private boolean reportEnabled = true;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder setDirectory(File dir) {
            return setDir(dir);
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setName(String fileName) {
            return setFileName(fileName);
        }

        public Builder setReportTarget(ReportTarget target) {
            this.reportTarget = target;
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setAutoRetry(boolean retry) {
            return setRetry(retry);
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public Builder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public Builder setRatio(double speed) {
            this.speed = speed;
            return this;
        }

        /** A new file on the server replaces the cached one: downloads start over, not resume. */
        public Builder setAutoUpdate(boolean autoUpdate) {
            if (autoUpdate) {
                this.resumable = false;
            }
            return this;
        }

        public Builder setExtras(String options) {
            this.options = options;
            return this;
        }

        public Builder setParams(String options) {
            return setExtras(options);
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public CacheRequest build() {
            return new CacheRequest(this);
        }
    }
}
