package com.qq.e.comm.plugin.download;

/** Bytes done of the total, while a download runs. */
public interface ProgressListener {
    void onProgress(long downloaded, long total);
}
