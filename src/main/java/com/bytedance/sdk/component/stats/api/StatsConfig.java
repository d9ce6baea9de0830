package com.bytedance.sdk.component.stats.api;

import android.content.Context;

import com.bytedance.sdk.component.x.util.bounds.IntBounds;

/** The settings an event log is registered with, made by its Builder. */
public class StatsConfig implements CacheConfig {
    private Context context;
    private String name;
    private StatsAdapter adapter;
    private volatile TableInfo tableInfo;
    private IntBounds batchRange;
    private IntBounds memoryRange;
    private IntBounds diskRange;
    private volatile boolean debug;
    private boolean prefetch;

    private StatsConfig() {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public StatsAdapter getOptions() {
        return adapter;
    }

    @Override
    public TableInfo getTableInfo() {
        return tableInfo;
    }

    @Override
    public void setTableInfo(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    @Override
    public IntBounds getBatchRange() {
        return batchRange;
    }

    @Override
    public IntBounds getMemoryRange() {
        return memoryRange;
    }

    @Override
    public IntBounds getDiskRange() {
        return diskRange;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public boolean isMultiProcess() {
        return false;
    }

    public static class Builder {
        private final StatsConfig config = new StatsConfig();

        public Builder setBatchRange(IntBounds range) {
            config.batchRange = range;
            return this;
        }

        public Builder setMemoryRange(IntBounds range) {
            config.memoryRange = range;
            return this;
        }

        public Builder setDiskRange(IntBounds range) {
            config.diskRange = range;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setName(String name) {
            config.name = name;
            return this;
        }

        public Builder setContext(Context context) {
            config.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder setAdapter(StatsAdapter adapter) {
            config.adapter = adapter;
            return this;
        }

        public Builder setTableInfo(TableInfo tableInfo) {
            config.tableInfo = tableInfo;
            return this;
        }

        public Builder setPrefetch(boolean prefetch) {
            config.prefetch = prefetch;
            return this;
        }

        public StatsConfig build() {
            return config;
        }
    }
}
