package com.efs.sdk.base.core.util;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers: quiet close and delete.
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
}
