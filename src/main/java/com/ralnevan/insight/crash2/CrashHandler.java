package com.ralnevan.insight.crash2;

/**
 * Builds and stores the report of one Java crash in its crash folder.
 */
public interface CrashHandler {
    void handleCrash(long time, Thread thread, Throwable throwable, String crashDirName, String digest, boolean ignored);
}
