package com.bytedance.sdk.component.image;

/** A memory cache of encoded image bytes. */
public interface ByteCache extends TrimmableCache {
    byte[] get(String key);

    byte[] put(String key, byte[] data);
}
