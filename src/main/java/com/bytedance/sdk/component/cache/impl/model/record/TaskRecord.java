/*
 * Holds one cache record: a URL, optional explicit key, checksum, timing values, status, flag,
 * priority and a JSON payload. The payload is either passed to a constructor or fetched lazily
 * through the loader, keyed by getKey. fromJson builds a record from a JSON string through the
 * private constructor. toJsonString writes URL, payload, checksum, status, flag and priority back
 * out; the other fields are not written. All keys come from decrypt_string.decrypt.
 */
package com.bytedance.sdk.component.cache.impl.model.record;

import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRecord implements CacheEntry {

    private String url;
    private String checksum;
    private long createTime;
    private long expireTime;
    private long offset;
    /**
     * Both status and flag start at 0, and fromJson also stores 0 when their keys are absent,
     * because optInt falls back to 0.
     */
    private byte status = 0;
    private byte type;
    private byte flag = 0;
    private int priority;
    private byte mode;
    private long storeTime;
    /**
     * Protected, so subclasses can read or replace the payload directly without the lazy load in
     * getJson.
     */
    protected JSONObject json;
    private String key;
    /**
     * Null after the JSON constructor or fromJson; getJson then just returns whatever payload is
     * stored.
     */
    private MonitorListener loader;

    public TaskRecord(String url, JSONObject json) {
        this.url = url;
        this.json = json;
    }

    public TaskRecord(String url, MonitorListener dataLoader) {
        this.url = url;
        loader = dataLoader;
    }

    @Override
    public MonitorListener getLoader() {
        return loader;
    }

    /**
     * Only fromJson calls this, so url, key and loader stay null until its setters run.
     */
    private TaskRecord() {

    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        // Returns the URL unless setKey stored a non-null key, so loader lookups are URL-based by
        // default.
        return key != null ? key : url;
    }

    /**
     * 若尚未有 json，则通过 loader 按 key 懒加载
     */
    @Override
    public synchronized JSONObject getJson() {
        // Loads only while json is null, so a loader that returns null is asked again on the next
        // call. Synchronization keeps two threads from loading at once.
        if (json == null && loader != null) {
            json = loader.loadData(getKey());
        }
        return json;
    }

    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public static CacheEntry fromJson(String json) {
        CacheEntry cacheEntry = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Values are read as int and narrowed to byte, so out-of-range numbers wrap; for
            // example 300 becomes 44.
            byte flag = (byte) jsonObject.optInt(decrypt_string.decrypt(new int[]{4861, 137, 132, 141, 152}));
            byte status = (byte) jsonObject.optInt(decrypt_string.decrypt(new int[]{33785, 137, 139, 144, 150, 139, 144, 141, 128}));
            // Reached only if the string parsed; when new JSONObject throws, the method returns
            // null.
            cacheEntry = new TaskRecord();
            cacheEntry.setFlag(flag);
            cacheEntry.setStatus(status);
            cacheEntry.setJson(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{24399, 42, 57, 42, 33, 59})));
            // optString returns an empty string for an absent key, so url becomes "" rather than
            // null, and toJsonString then returns null for this record.
            cacheEntry.setUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{38875, 183, 180, 184, 186, 183, 146, 191})));
            cacheEntry.setChecksum(jsonObject.optString(decrypt_string.decrypt(new int[]{4526, 201, 203, 192, 250, 199, 195, 203})));
            cacheEntry.setPriority(jsonObject.optInt(decrypt_string.decrypt(new int[]{51385, 218, 209, 216, 215, 215, 220, 213})));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cacheEntry;
    }

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public byte getMode() {
        return mode;
    }

    @Override
    public long getStoreTime() {
        return storeTime;
    }

    @Override
    public void setStoreTime(long storeTime) {
        this.storeTime = storeTime;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public byte getFlag() {
        return flag;
    }

    @Override
    public void setFlag(byte flag) {
        this.flag = flag;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public void setPriority(int prio) {
        priority = prio;
    }

    public String getChecksum() {
        return this.checksum;
    }


    @Override
    public void setStatus(byte status) {
        this.status = status;
    }

    @Override
    public byte getStatus() {
        return this.status;
    }


    @Override
    public String toJsonString() {

        // A record whose url is null or empty serializes to null.
        if (!TextUtils.isEmpty(url)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{1115, 55, 52, 56, 58, 55, 18, 63}), url);
                // Going through getJson may call the loader during serialization; a null payload
                // leaves the key out, since JSONObject.put with a null value removes the mapping.
                jsonObject.put(decrypt_string.decrypt(new int[]{52892, 249, 234, 249, 242, 232}), getJson());
                jsonObject.put(decrypt_string.decrypt(new int[]{26940, 91, 89, 82, 104, 85, 81, 89}), getChecksum());
                jsonObject.put(decrypt_string.decrypt(new int[]{91, 43, 41, 50, 52, 41, 50, 47, 34}), status);
                jsonObject.put(decrypt_string.decrypt(new int[]{17956, 80, 93, 84, 65}), flag);
                jsonObject.put(decrypt_string.decrypt(new int[]{3586, 97, 106, 99, 108, 108, 103, 110}), priority);

            } catch (Throwable e) {
                // 出错时返回已写入的部分
            }
            return jsonObject.toString();
        }

        return null;
    }


}
