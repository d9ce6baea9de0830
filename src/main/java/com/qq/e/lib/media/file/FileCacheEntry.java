package com.qq.e.lib.media.file;

import java.io.File;

/** A cached media file with the key it was cached under. */
public class FileCacheEntry {
    public final File file;
    public final String key;

    private FileCacheEntry(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static FileCacheEntry fromFile(File file, String key) {
        return new FileCacheEntry(file, key);
    }
}
