package com.bytedance.sdk.component.loader.dedup;

import com.bytedance.sdk.component.net.queue.AdQueue;
import com.bytedance.sdk.component.net.queue.BaseQueue;
import com.bytedance.sdk.component.net.queue.ConfigQueue;
import com.bytedance.sdk.component.net.queue.EventQueue;
import com.bytedance.sdk.component.net.queue.LogQueue;
import com.bytedance.sdk.component.net.queue.SplashQueue;
import com.bytedance.sdk.component.net.queue.VideoQueue;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * Queue-based counterpart of CompositeChain: one handler per enabled backend, all sharing the same
 * queue and config. Constructor order sets their priority.
 */
public class QueueChain implements LoadStrategy {
    private List<BaseQueue<CacheEntry>> queues = new ArrayList<>();

    public QueueChain(Queue<String> queue, CacheConfig config) {
        if (CompositeChain.hasTable(config, 1)) {
            IntBounds source = config.getBatchRange();
            this.queues.add(new AdQueue(source, queue, config));
        }

        if (CompositeChain.hasTable(config, 2)) {
            IntBounds source = config.getBatchRange();
            this.queues.add(new EventQueue(source, queue, config));
        }

        if (CompositeChain.hasTable(config, 3)) {
            IntBounds source = config.getBatchRange();
            this.queues.add(new LogQueue(source, queue, config));
        }

        if (CompositeChain.hasTable(config, 4)) {
            IntBounds source = config.getBatchRange();
            this.queues.add(new SplashQueue(source, queue, config));
        }

        if (CompositeChain.hasTable(config, 5)) {
            IntBounds source = config.getBatchRange();
            this.queues.add(new VideoQueue(source, queue, config));
        }

        if (CompositeChain.hasTable(config, 6)) {
            IntBounds source = config.getBatchRange();
            this.queues.add(new ConfigQueue(source, queue, config));
        }

    }

    @Override
    public void dispatch(CacheEntry entry, int type) {
        Iterator<BaseQueue<CacheEntry>> iterator = this.queues.iterator();

        while(iterator.hasNext()) {
            BaseQueue<CacheEntry> handler = iterator.next();
            handler.enqueue(entry);
        }

    }

    @Override
    public ChainResult handle(int type, List<CacheEntry> entries) {
        ChainResult result = null;

        // Ask each handler in turn until one reports success
        Iterator<BaseQueue<CacheEntry>> iterator = this.queues.iterator();
        while(iterator.hasNext()) {
            BaseQueue<CacheEntry> handler = iterator.next();
            result = handler.handleResult(type, entries);
            if (result.isSuccess()) {
                break;
            }
        }

        return result;
    }

    @Override
    public List<CacheEntry> queryList(int type, CacheEntry entry, List<String> keys) {
        Iterator<BaseQueue<CacheEntry>> iterator = this.queues.iterator();

        List<CacheEntry> records;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            BaseQueue<CacheEntry> handler = iterator.next();
            records = handler.pollItems(type, entry, keys, decrypt_string.decrypt(new int[]{15384, 127, 125, 108}));
        } while(records == null || records.size() == 0);

        return records;
    }

    @Override
    public boolean removeRecord(int type, boolean flag, String key, CacheEntry entry) {
        Iterator<BaseQueue<CacheEntry>> iterator = this.queues.iterator();

        BaseQueue<CacheEntry> handler;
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
