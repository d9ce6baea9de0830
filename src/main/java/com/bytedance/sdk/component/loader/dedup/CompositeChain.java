package com.bytedance.sdk.component.loader.dedup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.db.CacheEntryStore;
import com.bytedance.sdk.component.cache.db.DbCacheBase;
import com.bytedance.sdk.component.cache.db.DbCacheStrategy;
import com.bytedance.sdk.component.cache.db.DbEntryStore;
import com.bytedance.sdk.component.cache.db.TableDbCache;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.CacheEventType;
import com.bytedance.sdk.component.stats.api.CacheMetrics;
import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps every storage backend enabled in config behind one interface. Handlers are added in
 * constructor order, and that order decides which handler answers first in the query methods.
 */
public class CompositeChain implements LoadStrategy {
    private List<DbCacheBase> handlers = new ArrayList<>();
    private CacheConfig config;
    private IntBounds adEventRange;
    private DbEntryStore adEventStore;
    private IntBounds eventRange;
    private TableDbCache eventStore;
    private IntBounds statsRange;
    private CacheEntryStore statsStore;
    private IntBounds monitorRange;
    private DbCacheStrategy monitorStore;

    /**
     * Slots 1 to 6 are the ad-event, event, stats, monitor, custom and trace tables; a slot is on
     * when the config's table info names its table.
     */
    static boolean hasTable(CacheConfig config, int slot) {
        TableInfo info = config == null ? null : config.getTableInfo();
        if (info == null) {
            return false;
        }
        String name;
        switch (slot) {
            case 1: name = info.getAdEventTableName(); break;
            case 2: name = info.getEventTableName(); break;
            case 3: name = info.getStatsTableName(); break;
            case 4: name = info.getMonitorTableName(); break;
            case 5: name = info.getCustomTableName(); break;
            default: name = info.getTraceTableName(); break;
        }
        return !TextUtils.isEmpty(name);
    }

    /**
     * The custom and trace tables (slots 5 and 6) have no store class and are never created by
     * DatabaseHelper, so their events are kept by the memory queues only.
     */
    public CompositeChain(CacheConfig config) {
        this.config = config;
        Context context = config.getContext();
        if (hasTable(config, 1)) {
            this.adEventRange = this.config.getDiskRange();
            this.adEventStore = new DbEntryStore(context, this.adEventRange, this.config);
            this.handlers.add(this.adEventStore);
        }

        if (hasTable(config, 2)) {
            this.eventRange = this.config.getDiskRange();
            this.eventStore = new TableDbCache(context, this.eventRange, this.config);
            this.handlers.add(this.eventStore);
        }

        if (hasTable(config, 3)) {
            this.statsRange = this.config.getDiskRange();
            this.statsStore = new CacheEntryStore(context, this.statsRange, this.config);
            this.handlers.add(this.statsStore);
        }

        if (hasTable(config, 4)) {
            this.monitorRange = this.config.getDiskRange();
            this.monitorStore = new DbCacheStrategy(context, this.monitorRange, this.config);
            this.handlers.add(this.monitorStore);
        }

    }

    @Override
    public void dispatch(CacheEntry entry, int type) {
        if (entry != null) {
            try {
                entry.setStoreTime(System.currentTimeMillis());
                Iterator<DbCacheBase> iterator = this.handlers.iterator();

                while(iterator.hasNext()) {
                    DbCacheBase handler = iterator.next();
                    handler.enqueue(entry);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CacheMetrics.record(CacheEventType.loopError(), 1, this.config);
            }

        }
    }

    @Override
    public ChainResult handle(int type, List<CacheEntry> entries) {
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{62923, 175, 169, 136, 170, 168, 163, 174, 235, 163, 170, 165, 175, 167, 174, 153, 174, 184, 190, 167, 191, 235, 184, 191, 170, 185, 191}), this.config);
        ChainResult result = null;

        // Ask each handler in turn until one reports success
        Iterator<DbCacheBase> iterator = this.handlers.iterator();
        while(iterator.hasNext()) {
            DbCacheBase handler = iterator.next();
            result = handler.handleResult(type, entries);
            if (result.isSuccess()) {
                break;
            }
        }

        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{36743, 227, 229, 196, 230, 228, 239, 226, 167, 239, 230, 233, 227, 235, 226, 213, 226, 244, 242, 235, 243, 167, 226, 233, 227}), this.config);
        return result;
    }

    /**
     * Returns the first non-empty list in handler order. Returns null when every handler gives
     * null or empty, or when none is enabled.
     */
    public List<CacheEntry> queryRecords(CacheEntry entry, int count, int type) {
        Iterator<DbCacheBase> iterator = this.handlers.iterator();

        List<CacheEntry> records;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            DbCacheBase handler = iterator.next();
            records = handler.queryOverflow(type, count, entry);
        } while(records == null || records.size() == 0);

        return records;
    }

    @Override
    public List<CacheEntry> queryList(int type, CacheEntry entry, List<String> keys) {
        Iterator<DbCacheBase> iterator = this.handlers.iterator();

        List<CacheEntry> records;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            DbCacheBase handler = iterator.next();
            records = handler.pollItems(type, entry, keys, decrypt_string.decrypt(new int[]{46593, 101, 99}));
        } while(records == null || records.size() == 0);

        return records;
    }

    @Override
    public boolean removeRecord(int type, boolean flag, String key, CacheEntry entry) {
        Iterator<DbCacheBase> iterator = this.handlers.iterator();

        DbCacheBase handler;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            handler = iterator.next();
        } while(!handler.isFull(type, key, entry));

        return true;
    }

    @Override
    public List<CacheEntry> queryByTag(int type, CacheEntry entry, String key) {
        return null;
    }
}
