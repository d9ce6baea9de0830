package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.network.FileHttpResponse;

import java.io.IOException;

/** Progress and outcome of a file download. */
public interface DownloadFileCallback {
    void onFailure(DownloadFileTask task, IOException e);

    void onSuccess(DownloadFileTask task, FileHttpResponse response);

    void onProgress(DownloadFileTask task, long current, long total);
}
