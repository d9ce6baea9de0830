package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * Reports of the splash's course. The SDK's ids of these events are not in the tree; they are
 * numbered in this part's own splash range, with DownloadStarter's.
 */
final class SplashStatus {
    static final int VIDEO_SKIPPED = 2024001;
    static final int ZERO_DELAY = 2024002;

    private SplashStatus() {
    }

    /** The splash shows its image alone: frequency control skipped the video. */
    static void reportVideoSkipped(ReportTarget target) {
        ReportManager.report(VIDEO_SKIPPED, target);
    }

    /** The splash's timeout delay is 0, so it times out at once. */
    static void reportZeroDelay(ReportTarget target) {
        ReportManager.report(ZERO_DELAY, target);
    }
}
