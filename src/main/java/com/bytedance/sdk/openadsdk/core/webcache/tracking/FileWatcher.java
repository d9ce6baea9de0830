package com.bytedance.sdk.openadsdk.core.webcache.tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The preloaded resources of each page, by page id. */
public final class FileWatcher {
    private static final FileWatcher instance = new FileWatcher();
    private final Map<String, MonitorListener> caches = new ConcurrentHashMap<>();

    private FileWatcher() {
    }

    public static FileWatcher getInstance() {
        return instance;
    }

    /** The page's preloaded resources; null when none were preloaded for it. */
    public MonitorListener getCache(String pageId) {
        return pageId == null ? null : caches.get(pageId);
    }
}
