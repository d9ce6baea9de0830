package com.qq.e.comm.plugin.config.load;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** A page of loaded ad items (their JSON), held in a thread-safe list. */
public class ItemList {
    private final CopyOnWriteArrayList<JSONObject> items;

    /** Takes the given list itself, not a copy. */
    public ItemList(CopyOnWriteArrayList<JSONObject> items) {
        this.items = items == null ? new CopyOnWriteArrayList<JSONObject>() : items;
    }

    public List<JSONObject> getList() {
        return items;
    }

    public List<JSONObject> getItems() {
        return items;
    }
}
