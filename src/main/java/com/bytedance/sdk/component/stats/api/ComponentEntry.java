package com.bytedance.sdk.component.stats.api;

import java.util.List;
import java.util.Map;

/** One registered event log, as the registry hands it out by name. */
public interface ComponentEntry {
    CacheConfig getConfig();

    TaskInfo getHandler();

    StatsAdapter getOptions();

    void setTableInfo(TableInfo tableInfo);

    void setDebug(boolean debug);

    void start();

    void refresh();

    void sendRequest(CacheEntry request);

    void syncKeys(String name, List<String> values, boolean flag, Map<String, String> map);

    void flushTracks();

    void setTag(String name);
}
