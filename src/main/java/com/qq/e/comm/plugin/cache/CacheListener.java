package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.config.load.ItemList;

import org.json.JSONObject;

/** A placement's cache of ad items as its loader uses it. */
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

    /** Drops the item (an expired one) from the cache. */
    void removeItem(JSONObject item);
}
