package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.config.load.ItemList;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The placement's cache as PageCache keeps it: items in order, each handed out once (the first
 * one first), every change saved to the cache file.
 */
class DefaultItemStore extends AbstractAdCache {
    /** Items kept when the ad type's page load count is not configured. */
    static final int DEFAULT_CAPACITY = 10;

    private final AdType adType;

    DefaultItemStore(String posId, AdType adType) {
        super(posId, adType);
        this.adType = adType;
    }

    /** A candidate can still be served while it is within its cache lifetime. */
    @Override
    protected boolean tryLoad(JSONObject job) {
        return isItemExpired(job, false);
    }

    /** Takes the first item out of the cache. */
    @Override
    public synchronized JSONObject fetchNext() {
        if (items.isEmpty()) {
            return null;
        }
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>(items);
        JSONObject first = list.remove(0);
        setCachedList(new ItemList(list), true);
        return first;
    }

    @Override
    public synchronized boolean remove(JSONObject item) {
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>(items);
        boolean removed = list.remove(item);
        if (removed) {
            setCachedList(new ItemList(list), true);
        }
        return removed;
    }

    @Override
    public synchronized void put(String key, JSONObject item) {
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>(items);
        JSONObject old = findItem(key);
        if (old != null) {
            list.remove(old);
        }
        list.add(item);
        setCachedList(new ItemList(list), true);
    }

    @Override
    public synchronized void add(JSONObject item) {
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>(items);
        list.add(item);
        setCachedList(new ItemList(list), true);
    }

    @Override
    public synchronized void addFirst(JSONObject item) {
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>(items);
        list.add(0, item);
        setCachedList(new ItemList(list), true);
    }

    /** The ad type's page load count, else DEFAULT_CAPACITY. */
    @Override
    public int capacity() {
        int count = ExpireChecker.getLoadCount(adType);
        return count > 0 ? count : DEFAULT_CAPACITY;
    }

    @Override
    public synchronized void trim() {
        int capacity = capacity();
        if (items.size() <= capacity) {
            return;
        }
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>(items.subList(0, capacity));
        setCachedList(new ItemList(list), true);
    }
}
