package com.qq.e.comm.plugin.download;

import java.util.Map;

/** One file download that runs on the caller's thread, with its outcome and figures. */
public interface Download {
    /** Runs the download; true when the file is complete. */
    boolean start();

    void pause();

    void cancel();

    void setProgressListener(ProgressListener listener);

    /** The OR-ed error bits (see ErrorCodes), 0 when none. */
    int getErrorCode();

    String getErrorMessage();

    String getContentType();

    long getTotalBytes();

    long getRemainingBytes();

    long getVerifyTime();

    int getThreadCount();

    Map<String, Object> getStats();

    Map<String, Object> getExtras();
}
