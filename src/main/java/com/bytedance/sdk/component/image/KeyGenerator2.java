package com.bytedance.sdk.component.image;

/** Keys of a request: the sized key (tag) and the bare URL key (cache key). */
public interface KeyGenerator2 {
    String generateKey(Request2 request);

    String generateRawKey(Request2 request);
}
