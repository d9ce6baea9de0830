package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closes streams without letting a failure to close escape.
 */
public class StreamUtils {
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception e) {
                VADLog.w("StreamUtils", "close failed", e);
            }
        }
    }
}
