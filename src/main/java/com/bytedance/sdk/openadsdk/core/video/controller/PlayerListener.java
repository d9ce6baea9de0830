package com.bytedance.sdk.openadsdk.core.video.controller;

/**
 * The ad video controller as the pages around the video see it (reward bars, feedback, click
 * reports): its play state and position, and the play and close calls they make.
 */
public interface PlayerListener {
    /** 1 while the video is playing. */
    int getPlayState();

    boolean canPlay();

    long getPosition();

    boolean isMute();

    /** How many times the video has been played through. */
    int getPlayAttempts();

    /** Whether the played position is kept apart from the player's own (as for looped videos). */
    boolean isPositionAdjusted();

    long adjustPosition(long progress, long position);

    void startPlay();

    /** A bar covering the video was closed. */
    void onBarClosed();
}
