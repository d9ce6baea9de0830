package com.qq.e.comm.plugin.download;

/** The worker of one segment: it downloads into its file and tells its error bits and message. */
interface SegmentWorker {
    /** Runs the download; returns the error bits, 0 on success. */
    int download(ProgressCallback callback);

    int getErrorCode();

    String getErrorMessage();

    void pause();
}
