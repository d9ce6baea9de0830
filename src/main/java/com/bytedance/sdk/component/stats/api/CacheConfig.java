package com.bytedance.sdk.component.stats.api;

import android.content.Context;

import com.bytedance.sdk.component.x.util.bounds.IntBounds;

/** Settings of one named event log. */
public interface CacheConfig {
    Context getContext();

    String getName();

    StatsAdapter getOptions();

    TableInfo getTableInfo();

    void setTableInfo(TableInfo tableInfo);

    IntBounds getBatchRange();

    IntBounds getMemoryRange();

    IntBounds getDiskRange();

    void setDebug(boolean debug);

    boolean isMultiProcess();
}
