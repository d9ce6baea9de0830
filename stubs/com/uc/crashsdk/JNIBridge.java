package com.uc.crashsdk;

/**
 * Stand-in for the crash SDK's native bridge (native code, not in the tree: its library is not shipped).
 * Plain stand-in: values handed to native code are kept in memory only, commands do nothing and
 * return 0, and file calls report failure (-1 / false), so the Java side takes its non-native paths.
 */
public class JNIBridge {
    private static final java.util.Map<Integer, Object> VALUES = new java.util.HashMap<>();

    public static synchronized long set(int key, boolean value) {
        VALUES.put(key, value);
        return 0L;
    }

    public static synchronized long set(int key, long value) {
        VALUES.put(key, value);
        return 0L;
    }

    public static synchronized long set(int key, String value) {
        VALUES.put(key, value);
        return 0L;
    }

    public static long cmd(int command) {
        return 0L;
    }

    public static long nativeCmd(int command, long value, String arg1, String arg2) {
        return 0L;
    }

    public static long nativeSet(int key, long value, String arg1, String arg2) {
        return set(key, value);
    }

    public static void nativeSetForeground(boolean foreground) {
    }

    public static boolean nativeChangeState(String path, String state, boolean create) {
        return false;
    }

    public static int nativeOpenFile(String path) {
        return -1;
    }

    public static boolean nativeLockFile(int fd, boolean lock) {
        return false;
    }

    public static void nativeCloseFile(int fd) {
    }

    public static void nativeLog(int level, String tag, String msg) {
    }
}
