/*
 * Exposes one download path under two interfaces: start hands the config and listener to
 * DownloadTaskRegistry, logs, then calls the static notifyListener of the component's config
 * class, and load wraps start with a listener that adapts download events to a LoadCallback.
 */
package com.bykv.vk.openvk.component.video.download.task;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.download.Downloader;
import com.bykv.vk.openvk.component.video.api.download.listener.DownloadListener;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

public class DownloadStarter implements Downloader, VideoLoader {
    /** A download as a load: a status (200 when the file was already cached) completes it, an error fails it. */
    @Override
    public void load(Context context, VideoConfig videoConfig, final LoadCallback callback) {
        // The adapter forwards only status and error, so a load caller never hears about progress
        // or cancellation.
        start(context, videoConfig, new DownloadListener() {
            @Override
            public void onStatus(VideoConfig config, int status) {
                // With a null callback the download still runs; its outcome is simply dropped.
                if (callback != null) {
                    callback.onComplete(config, status);
                }
            }

            @Override
            public void onError(VideoConfig config, int code, String message) {
                if (callback != null) {
                    callback.onFailed(config, code, message);
                }
            }

            @Override
            public void onProgress(VideoConfig config, int progress) {
            }
        });
    }

    @Override
    public void start(Context context, VideoConfig videoConfig, DownloadListener DownloadListener2) {
        //开始网络下载
        DownloadTaskRegistry.start(context, videoConfig, DownloadListener2);
        VideoLogger.info(decrypt_string.decrypt(new int[]{16059,254,195,222,216,155,216,215,222,218,201,155,205,210,223,222,212,155,216,218,216,211,222,150,150,155,235,201,222}));
        // Runs after the registry call returns, which may be before the asynchronous download
        // finishes.
        com.bykv.vk.openvk.component.video.config.VideoConfig.notifyListener();
    }
}
