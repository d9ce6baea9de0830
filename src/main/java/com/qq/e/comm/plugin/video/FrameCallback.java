package com.qq.e.comm.plugin.video;

/**
 * What a player tells its playback statistics (ExposureStats): each frame check while the video
 * stalls, each change of its position, and its release.
 */
public interface FrameCallback {
    /** A check while the position stands still: the time stalled, the player's state and speed; false stops the checks. */
    boolean onFrame(int elapsed, PageEvent state, float speed);

    /** The position moved: the new position, the video's length and the player's version. */
    void onStepChange(int code, int step, int elapsed);

    /** The player is released: its source flag and player type code. */
    void onReport(int code, int elapsed);
}
