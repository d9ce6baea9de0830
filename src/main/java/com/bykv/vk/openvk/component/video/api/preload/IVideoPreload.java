package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

/** Preloads the start of a video so that playback can begin from the cache. */
public interface IVideoPreload {
    /** The outcome of one preload; code is the engine's state key. */
    interface PreloadCallback {
        void onPreloadSuccess(VideoConfig config, int code);

        void onPreloadFail(VideoConfig config, int code, String message);

        void onPreloadCancel(VideoConfig config, int code);
    }

    void preload(Context context, VideoConfig videoConfig, PreloadCallback callback);
}
