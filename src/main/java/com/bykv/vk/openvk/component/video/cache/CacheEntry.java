package com.bykv.vk.openvk.component.video.cache;

/**
 * One row of the video cache index: the cache key (URL hash), the stored response header line,
 * the full content size, the source type and any extra data.
 */
public class CacheEntry {
    public final String key;
    public final String value;
    public final int size;
    public final int type;
    public final String extra;

    public CacheEntry(String key, String value, int size, int type, String extra) {
        this.key = key;
        this.value = value;
        this.size = size;
        this.type = type;
        this.extra = extra;
    }
}
