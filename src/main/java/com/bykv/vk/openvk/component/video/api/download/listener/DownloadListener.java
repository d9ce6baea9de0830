package com.bykv.vk.openvk.component.video.api.download.listener;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

/** Told of a video download's status, errors and progress. */
public interface DownloadListener {
    void onStatus(VideoConfig config, int status);

    void onError(VideoConfig config, int code, String message);

    void onProgress(VideoConfig config, int progress);
}
