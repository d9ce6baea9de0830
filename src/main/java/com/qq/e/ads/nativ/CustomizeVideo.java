package com.qq.e.ads.nativ;

/** Playback reports of an ad video that the app plays in its own player. */
public interface CustomizeVideo {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoPause(long position);

    void reportVideoResume(long position);

    void reportVideoCompleted();

    void reportVideoError(long position, int code, String message);
}
