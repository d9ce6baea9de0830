package com.bytedance.embedapplog.util;

/**
 * Stand-in for the app-log library's payload encryption (outside code, native in the real
 * library, not in the tree). The cipher is not reproduced: a(data, length) returns a copy of the
 * first length bytes, so callers run through their own encoding and request steps. A null or
 * short input gives null, as a failed encryption would.
 */
public final class TTEncryptUtils {
    private TTEncryptUtils() {
    }

    public static byte[] a(byte[] data, int length) {
        if (data == null || length < 0 || length > data.length) {
            return null;
        }
        byte[] out = new byte[length];
        System.arraycopy(data, 0, out, 0, length);
        return out;
    }
}
