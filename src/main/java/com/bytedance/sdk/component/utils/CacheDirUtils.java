package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.os.Process;

import java.io.File;

/**
 * The SDK's cache directories: primary in the app's internal cache, secondary in its external
 * cache (internal when there is none). In multi-process mode each process gets its own
 * sub-directory, named by the tag and the process id, so processes never share files.
 */
public final class CacheDirUtils {
    private CacheDirUtils() {
    }

    public static File getPrimaryDir(Context context, boolean multiProcess, String processTag) {
        return perProcess(context.getCacheDir(), multiProcess, processTag);
    }

    public static File getSecondaryDir(Context context, boolean multiProcess, String processTag) {
        File external = context.getExternalCacheDir();
        return perProcess(external != null ? external : context.getCacheDir(), multiProcess, processTag);
    }

    private static File perProcess(File base, boolean multiProcess, String processTag) {
        return multiProcess ? new File(base, processTag + Process.myPid()) : base;
    }
}
