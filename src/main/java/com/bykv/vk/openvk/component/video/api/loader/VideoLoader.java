package com.bykv.vk.openvk.component.video.api.loader;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

/** Loads an ad video ahead of play (a preload or a download to the cache file). */
public interface VideoLoader {
    /** The load's outcome; code is the loader's state key or HTTP status. */
    interface LoadCallback {
        void onComplete(VideoConfig config, int code);

        void onFailed(VideoConfig config, int code, String message);

        /** The video was in the cache already: a completed load by default. */
        default void onCached(VideoConfig config, int code) {
            onComplete(config, code);
        }
    }

    void load(Context context, VideoConfig config, LoadCallback callback);
}
