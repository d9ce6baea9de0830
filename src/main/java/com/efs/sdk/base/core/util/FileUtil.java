package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers: where the SDK keeps its files, quiet close and delete.
 */
public final class FileUtil {
    private FileUtil() {
    }

    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    public static void delete(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static File getStorageDir(Context context) {
        return new File(context.getFilesDir(), "efs");
    }

    /** The folder of an app's old storage, which is removed. */
    public static File getAppStorageFile(Context context, String appid) {
        return new File(getStorageDir(context), String.valueOf(appid).toLowerCase());
    }
}
