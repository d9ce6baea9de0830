package com.tencent.turingfd.sdk.ams.au;

import android.os.Process;

/**
 * Where the process's memory maps are read from.
 */
public final class LibraryPaths {
    public static final String mapsPath = "/proc/self/maps";

    private LibraryPaths() {
    }

    /** Puts this process's id in place of "self". */
    public static String resolve(String path) {
        return path.replace("/self/", "/" + Process.myPid() + "/");
    }
}
