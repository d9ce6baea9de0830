package com.qq.e.comm.plugin.download;

/** Told how many bytes one segment's file holds so far. */
interface ProgressCallback {
    void onProgress(long segmentBytes);
}
