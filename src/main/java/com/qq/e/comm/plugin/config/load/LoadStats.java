package com.qq.e.comm.plugin.config.load;

import com.qq.e.comm.plugin.cache.PageItem;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * The page loader's step reports (network fetch, cache dispatch, hit, miss and its source, the
 * preload after a served network result), each under its own id of the loader's 14070xx series.
 */
final class LoadStats {
    static final int ID_FETCH_START = 1407010;
    static final int ID_CACHE_START = 1407011;
    static final int ID_CACHE_HIT = 1407012;
    static final int ID_CACHE_MISS = 1407013;
    static final int ID_CACHE_SOURCE = 1407014;
    static final int ID_PRELOAD = 1407015;

    private LoadStats() {
    }

    static void reportFetchStart(ReportTarget target) {
        ReportManager.report(ID_FETCH_START, target);
    }

    static void reportCacheStart(ReportTarget target, int loadCount, ReportParams params) {
        ReportManager.report(ID_CACHE_START, target, loadCount, params);
    }

    static void reportCacheHit(ReportTarget target, int loadCount, ReportParams params) {
        ReportManager.report(ID_CACHE_HIT, target, loadCount, params);
    }

    /** The missing item's index is the second value (-1 without an item). */
    static void reportCacheMiss(ReportTarget target, int loadCount, PageItem item, ReportParams params) {
        ReportManager.report(ID_CACHE_MISS, target, loadCount, item == null ? -1 : item.getIndex(), params);
    }

    /** source: 1 from the timeout path, 3 from the network-error path. */
    static void reportCacheSource(ReportTarget target, int source, ReportParams params) {
        ReportManager.report(ID_CACHE_SOURCE, target, source, params);
    }

    /** The cache state when a network result was served: enabled and cached as 1/0, the timeout and the cache's size. */
    static void reportPreload(ReportTarget target, boolean enabled, int timeout, boolean cached, int size) {
        ReportParams params = new ReportParams();
        params.put("enabled", enabled ? 1 : 0);
        params.put("timeout", timeout);
        ReportManager.report(ID_PRELOAD, target, cached ? 1 : 0, size, params);
    }
}
