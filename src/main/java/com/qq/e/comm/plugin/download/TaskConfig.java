package com.qq.e.comm.plugin.download;

import java.util.concurrent.ExecutorService;

/**
 * How downloads run: the pool for their segments, the timeouts, and whether cached partial
 * segments are resumed with range requests.
 */
public class TaskConfig {
    private final ExecutorService executor;
    private final int readTimeout;
    private final int connectTimeout;
    private final boolean rangeEnabled;

    private TaskConfig(Builder builder) {
        executor = builder.executor;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
        rangeEnabled = builder.cacheEnabled;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Whether cached parts are kept and resumed. */
    public boolean isRangeEnabled() {
        return rangeEnabled;
    }

    public static class Builder {
        private ExecutorService executor;
        private int readTimeout = 10000;
        private int connectTimeout = 10000;
        private boolean cacheEnabled = true;

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public TaskConfig build() {
            return new TaskConfig(this);
        }
    }
}
