package com.ss.android.download.api.download;

public class SimpleEventConfig implements DownloadEventConfig {

    public static class Builder {

        public SimpleEventConfig build() {
            return new SimpleEventConfig();
        }
    }
}
