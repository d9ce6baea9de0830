package com.ralnevan.insight.nativecrash;

/**
 * Stand-in for the crash monitor's native library bridge (native code, not in the tree).
 * Plain stand-in: the library counts as not loaded, file calls return no descriptor (-1, or 0 for a lock) or null,
 * so the Java side takes its Java I/O paths; other calls do nothing.
 */
public class NativeImpl {
    public static boolean isLoaded() {
        return false;
    }

    public static boolean isNativeReady() {
        return false;
    }

    public static boolean e() {
        return false;
    }

    public static int getStatus() {
        return 0;
    }

    /** Reads a file through native code: none here. */
    public static String a(String path) {
        return null;
    }

    /** Locks a file through native code: none here, so 0 (neither held nor locked elsewhere). */
    public static int c(String path) {
        return 0;
    }

    /** Opens a crash log for writing through native code: none here. */
    public static int h(String path) {
        return -1;
    }

    public static void a(int fd) {
    }

    public static void a(int fd, String text) {
    }

    public static void b(int fd) {
    }

    public static void writeString(int fd, String text) {
    }

    public static void writeTrace(String path) {
    }

    public static void enableAnrDump(boolean enable) {
    }

    public static void onUploadDone() {
    }
}
