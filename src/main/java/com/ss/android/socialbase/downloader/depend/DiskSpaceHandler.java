package com.ss.android.socialbase.downloader.depend;

public interface DiskSpaceHandler {

    default boolean cleanUpDiskSpace(Object arg0, Object arg1, Object arg2) {
        return false;
    }
}
