package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * A player error after the ad's video had completed: reported for the ad. The SDK's id of this
 * event is not in the tree; it is numbered in this part's own range.
 */
final class PlayerErrorHandler {
    static final int ERROR_AFTER_COMPLETE = 2026003;

    private PlayerErrorHandler() {
    }

    static void handle(AdData adInfo) {
        ReportManager.report(ERROR_AFTER_COMPLETE, ReportTarget.from(adInfo));
    }
}
