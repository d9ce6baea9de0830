package com.bytedance.sdk.component.image;

/** Keys of a request: the sized key (tag) and the bare URL key (cache key). */
public interface CacheKeyGenerator {
    String generateKey(ImageRequest request);

    String generateRawKey(ImageRequest request);
}
