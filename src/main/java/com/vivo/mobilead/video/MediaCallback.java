package com.vivo.mobilead.video;

/**
 * Playback events of an ad's video (or of the image-timed stand-in for one).
 */
public interface MediaCallback {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoStop();

    void onVideoPrepared();

    void onVideoBuffering(int what);

    void onVideoProgress(long position, long duration);

    void onVideoError(int code, int extra, String message);
}
