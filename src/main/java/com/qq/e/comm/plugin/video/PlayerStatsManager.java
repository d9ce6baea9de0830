package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.cache5.ReportManager;

/**
 * The video ads' playback report of this process: one report once a video ad has played (its
 * stop or end), and a report of each player error. The SDK's ids of these events are not in the
 * tree; they are numbered in this part's own range.
 */
final class PlayerStatsManager {
    static final int PLAYED = 2026001;
    static final int PLAY_ERROR = 2026002;
    private static final PlayerStatsManager INSTANCE = new PlayerStatsManager();
    private volatile boolean reported;

    static PlayerStatsManager getInstance() {
        return INSTANCE;
    }

    boolean hasReported() {
        return reported;
    }

    void report() {
        reported = true;
        ReportManager.report(PLAYED);
    }

    /** A player error, with the media player's error code. */
    void reportError(int what) {
        ReportManager.report(PLAY_ERROR, what);
    }
}
