package com.bytedance.sdk.component.video.engine;

import android.content.Context;

import com.bykv.vk.openvk.component.video.impl.player.SystemVideoPlayer;

/**
 * The player for videos the video engine's cache holds (engine type 1). The engine here caches
 * but doesn't decode, so the cached file plays on the system player.
 */
public class EngineVideoPlayer extends SystemVideoPlayer {
    public EngineVideoPlayer(Context context, String tag) {
        super(tag);
    }
}
