package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.config.load.ItemList;

import org.json.JSONObject;

/** A placement's cache of ad items (kept in order, saved to a file) as its loader uses it. */
interface CacheListener {
    boolean contains(JSONObject jsonObject);

    void mergeItems(ItemList list, boolean isForce);

    void handleFailure(String aid, JSONObject failed);

    void setPending(JSONObject json);

    boolean checkAvailable(boolean isFireReport);

    ItemList getCachedList();

    void setCachedList(ItemList list, boolean needSave);

    void saveAsync();

    int size();

    PageItem next();

    /** Drops the item; false when the cache did not hold it. */
    boolean remove(JSONObject item);

    /** Adds the item under its key, in place of an item held under the same key. */
    void put(String key, JSONObject item);

    void add(JSONObject item);

    void addFirst(JSONObject item);

    /** How many items the cache keeps. */
    int capacity();

    /** Drops the items past the capacity, from the end. */
    void trim();
}
