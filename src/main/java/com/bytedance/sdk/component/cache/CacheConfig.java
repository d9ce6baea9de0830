package com.bytedance.sdk.component.cache;

import java.io.File;

/** Limits and place of a disk cache. */
public interface CacheConfig {
    long getMaxSize();

    int getMaxCount();

    boolean isCountLimited();

    boolean isSizeLimited();

    File getDirectory();

    boolean isEnabled();
}
