package com.bytedance.sdk.component.loader;

/** Handed to a {@link CacheStore} with each batch. */
public interface BatchSender {
}
