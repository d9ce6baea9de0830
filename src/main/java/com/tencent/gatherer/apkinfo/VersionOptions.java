package com.tencent.gatherer.apkinfo;

/**
 * How ApkInfoHelper.getAppVersionName looks the version up: the quick package-manager path
 * (cached) and the path that reads the APK's resource table (from storage).
 */
public class VersionOptions {
    private final boolean fastGetVersionEnable;
    private final boolean tableReaderVersionEnable;

    private VersionOptions(Builder builder) {
        fastGetVersionEnable = builder.useCache;
        tableReaderVersionEnable = builder.useStorage;
    }

    public boolean isFastGetVersionEnable() {
        return fastGetVersionEnable;
    }

    public boolean isTableReaderVersionEnable() {
        return tableReaderVersionEnable;
    }

    public static class Builder {
        private boolean useCache = true;
        private boolean useStorage = true;

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setUseStorage(boolean useStorage) {
            this.useStorage = useStorage;
            return this;
        }

        public VersionOptions build() {
            return new VersionOptions(this);
        }
    }
}
