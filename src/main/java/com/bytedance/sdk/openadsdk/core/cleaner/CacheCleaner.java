package com.bytedance.sdk.openadsdk.core.cleaner;

import com.bytedance.sdk.openadsdk.utils.FileUtils;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;

import java.io.File;

/** Deletes the SDK's temporary download files (VideoCacheDirs' temp directory), as the crash clean-up asks. */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clean() {
        FileUtils.deleteRecursively(new File(VideoCacheDirs.getTempDirPath()));
    }
}
