package com.bytedance.sdk.component.image.request;

/** The cache policy a request may carry. */
public interface CachePolicy {
}
