package com.bytedance.sdk.openadsdk.core.cleaner;

import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;

import java.io.File;

/** Deletes the SDK's temporary download files (VideoCacheDirs' temp directory), as the crash clean-up asks. */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clean() {
        delete(new File(VideoCacheDirs.getTempDirPath()), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
