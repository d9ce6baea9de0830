package com.bykv.vk.openvk.component.video.api.cache;

import java.io.File;

/** The files of one cache directory and how many of them it may hold. */
public class CacheEntry {
    private final File[] files;
    private final int maxCount;

    public CacheEntry(File[] files, int maxCount) {
        this.files = files;
        this.maxCount = maxCount;
    }

    public File[] getFiles() {
        return files;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
