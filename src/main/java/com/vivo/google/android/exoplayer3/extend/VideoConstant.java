package com.vivo.google.android.exoplayer3.extend;

/**
 * The players that the ad video can run on. The SDK picks EXO; no ExoPlayer is on the class path
 * here, so VideoPlayerView times an image instead.
 */
public class VideoConstant {
    public enum PlayerType {
        EXO,
        MEDIA_PLAYER
    }
}
