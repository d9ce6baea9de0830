package com.ss.android.download.api.download;

public class SimpleEventConfig {

    public static class Builder {

        public SimpleEventConfig build() {
            return null;
        }
    }
}
