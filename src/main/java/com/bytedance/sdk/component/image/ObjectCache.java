package com.bytedance.sdk.component.image;

import java.io.InputStream;

/** A cache of encoded image bytes kept in files. */
public interface ObjectCache extends TrimmableCache {
    boolean contains(Object key);

    byte[] get(Object key);

    InputStream openStream(String key);

    boolean put(String key, byte[] data);
}
