package com.bykv.vk.openvk.component.video.cache.disk;

import java.io.File;

/**
 * A store of cached video files by cache key. retain and release bracket the use of a key so
 * that it is not evicted meanwhile.
 */
public abstract class CacheStore {

    /** The file for the key, registered if new; it may not exist on disk yet. */
    public abstract File getFile(String key);

    /** The file for the key if it is known, else null. */
    public abstract File getCachedFile(String key);

    public void retain(String key) {
    }

    public void release(String key) {
    }

    public void clear() {
    }
}
