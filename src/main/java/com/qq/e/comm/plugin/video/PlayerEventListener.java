package com.qq.e.comm.plugin.video;

/** What an ad's video player tells its owner, from ready to release. */
public interface PlayerEventListener {
    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoComplete();

    /** The player failed: its error code and cause. */
    void onVideoError(int code, Exception cause);

    void onBufferingStart();

    void onBufferingEnd();

    void onPlayerReleased();
}
