package com.bykv.vk.openvk.component.video.api.download;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.download.listener.DownloadListener;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

/** Starts the download of a video to its cache file. */
public interface Downloader {
    void start(Context context, VideoConfig videoConfig, DownloadListener listener);
}
