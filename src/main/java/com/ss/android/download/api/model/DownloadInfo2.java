package com.ss.android.download.api.model;

import com.common.decrypt_string;

/**
 * Download info.
 */
public class DownloadInfo2{

    /**
     * Download url
     */
    /** The user's id that the compliance request sends, when the host sets one. */
    public String id;
    /** The user's value that a blocked-value jump rule is compared with. */
    public String value;
    public String url;

    /**
     * Always replaced in the constructor by the builder's value, even a null one.
     */
    public String fallbackUrl = decrypt_string.decrypt(new int[]{17232});

    /**
     * save file name
     */
    public String fileName;

    /**
     * Mime type
     */
    public String mimeType;

    /**
     * referrer
     */
    public String referrer;

    /**
     * Copies the builder's fields; later changes to the builder do not affect this instance.
     */
    public DownloadInfo2(DownloadInfoBuilder builder) {
        url = builder.url;
        fallbackUrl = builder.fallbackUrl;
        fileName = builder.fileName;
        mimeType = builder.mimeType;
        referrer = builder.referrer;
    }

    /**
     * No validation is done; each build call creates a new, independent instance.
     */
    public static class DownloadInfoBuilder {

        /**
         * Download url
         */
        private String url;

        private String fallbackUrl;

        /**
         * save file name
         */
        private String fileName;

        /**
         * Mime type
         */
        private String mimeType;

        /**
         * referrer
         */
        private String referrer;

        public DownloadInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadInfoBuilder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public DownloadInfoBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadInfoBuilder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public DownloadInfoBuilder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public DownloadInfo2 build() {
            return new DownloadInfo2(this);
        }
    }
}
