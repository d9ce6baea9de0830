package com.ss.android.socialbase.downloader.depend;

public interface DiskSpaceHandler {

    default boolean cleanUpDiskSpace(long arg0, long arg1, TaskDoneCallback arg2) {
        return false;
    }
}
