package com.bytedance.sdk.component.cache.impl.model.record;

import org.json.JSONObject;

/** Loads a record's JSON body by its key when first read. */
public interface MonitorListener {
    JSONObject loadData(String key);
}
