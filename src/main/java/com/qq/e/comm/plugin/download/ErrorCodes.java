package com.qq.e.comm.plugin.download;

/**
 * The error bits that downloads OR into their status (SegmentDownloadTask, the range
 * connection, DownloadJob), grouped into the kinds their callers act on.
 */
public final class ErrorCodes {
    static final int SEGMENT_MISMATCH = 1 << 4;
    static final int CANCELLED = 1 << 6;
    static final int PAUSED = 1 << 7;
    static final int WRITE_FAILED = 1 << 9;
    static final int NO_DIRECTORY = 1 << 11;
    static final int MOVE_FAILED = 1 << 14;
    static final int MERGE_FAILED = 1 << 15;
    static final int UNKNOWN_HOST = 0x10000;
    static final int TIMEOUT = 0x20000;
    static final int RANGE_NOT_SATISFIABLE = 0x100000;
    static final int HTTP_ERROR = 0x200000;
    static final int CONNECTION_ERROR = 0x400000;

    private ErrorCodes() {
    }

    public static boolean isCancelled(int code) {
        return (code & CANCELLED) != 0;
    }

    public static boolean isPaused(int code) {
        return (code & PAUSED) != 0;
    }

    public static boolean isNetworkError(int code) {
        return (code & (UNKNOWN_HOST | TIMEOUT | HTTP_ERROR | CONNECTION_ERROR)) != 0;
    }

    /** The data read doesn't match what was expected (segment sizes, range). */
    public static boolean isVerifyError(int code) {
        return (code & (SEGMENT_MISMATCH | RANGE_NOT_SATISFIABLE)) != 0;
    }

    /** Writing the file failed, as when storage is full. */
    public static boolean isLowStorage(int code) {
        return (code & (WRITE_FAILED | NO_DIRECTORY | MOVE_FAILED | MERGE_FAILED)) != 0;
    }

    public static boolean isRetryable(int code) {
        return isNetworkError(code) || (code & RANGE_NOT_SATISFIABLE) != 0;
    }

    /** The partial file can't be resumed and must be dropped. */
    public static boolean isFatal(int code) {
        return isVerifyError(code);
    }
}
