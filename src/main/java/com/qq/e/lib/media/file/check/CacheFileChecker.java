package com.qq.e.lib.media.file.check;

import java.io.File;

/** Whether a cached file can be used: a readable file with content. */
public class CacheFileChecker {

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
