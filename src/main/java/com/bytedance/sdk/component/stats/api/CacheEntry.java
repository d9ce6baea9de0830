package com.bytedance.sdk.component.stats.api;

import com.bytedance.sdk.component.cache.impl.model.record.MonitorListener;

import org.json.JSONObject;

/**
 * One logged event: its key, JSON body, kind (type and priority pick the queue and table that hold
 * it), send mode and the times it was created and stored.
 */
public interface CacheEntry {
    String getKey();

    JSONObject getJson();

    void setJson(JSONObject json);

    byte getType();

    void setType(byte type);

    int getPriority();

    void setPriority(int priority);

    byte getMode();

    byte getFlag();

    void setFlag(byte flag);

    byte getStatus();

    void setStatus(byte status);

    String getUrl();

    void setUrl(String url);

    void setChecksum(String checksum);

    long getCreateTime();

    void setCreateTime(long createTime);

    long getStoreTime();

    void setStoreTime(long storeTime);

    long getExpireTime();

    void setExpireTime(long expireTime);

    void setOffset(long offset);

    MonitorListener getLoader();

    String toJsonString();
}
