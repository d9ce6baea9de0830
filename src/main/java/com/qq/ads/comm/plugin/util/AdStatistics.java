package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * Timing reports of an ad: each measured span (milliseconds) or size goes out as a timed record
 * of its own event. The SDK's ids of these events are not in the tree; this class numbers them
 * in its own range.
 */
public final class AdStatistics {
    static final int SHOW_TIME = 2022001;
    static final int CLICK_TIME = 2022002;
    static final int CLOSE_TIME = 2022003;
    static final int LOAD_TIME = 2022004;
    static final int TIME_COST = 2022005;
    static final int RANGE = 2022006;
    static final int BYTES = 2022007;
    static final int PHASE_TIME = 2022008;
    static final int PHASE_START = 2022009;
    static final int PHASE_END = 2022010;
    static final int PHASE_FAIL = 2022011;
    static final int VIDEO_START_TIME = 2022012;

    private AdStatistics() {
    }

    static void timed(int id, ReportTarget target, long time) {
        MetricRecord params = new MetricRecord(id);
        params.setTarget(target);
        params.setTimestamp(time);
        ReportManager.reportTimed(params);
    }

    public static void reportShowTime(ReportTarget target, long time) {
        timed(SHOW_TIME, target, time);
    }

    public static void reportClickTime(ReportTarget target, long time) {
        timed(CLICK_TIME, target, time);
    }

    public static void reportCloseTime(ReportTarget target, long time) {
        timed(CLOSE_TIME, target, time);
    }

    public static void reportLoadTime(ReportTarget target, long time) {
        timed(LOAD_TIME, target, time);
    }

    public static void reportTimeCost(ReportTarget target, long time) {
        timed(TIME_COST, target, time);
    }

    /** The measured value with the least it was expected to be. */
    public static void reportRange(ReportTarget target, long min, long actual) {
        MetricRecord params = new MetricRecord(RANGE);
        params.setTarget(target);
        params.setTimestamp(actual);
        params.setDuration(min);
        ReportManager.reportTimed(params);
    }

    public static void reportBytes(ReportTarget target, long bytes) {
        timed(BYTES, target, bytes);
    }

    public static void recordPhaseTime(ReportTarget target, long costTime) {
        timed(PHASE_TIME, target, costTime);
    }

    /** A phase from start to end (both System.currentTimeMillis): its length goes out. */
    public static void recordPhaseTimeRange(ReportTarget target, long start, long end) {
        timed(PHASE_TIME, target, end - start);
    }

    public static void recordPhaseStart(ReportTarget target, long start) {
        timed(PHASE_START, target, start);
    }

    public static void recordPhaseEnd(ReportTarget target, long end) {
        timed(PHASE_END, target, end);
    }

    public static void recordPhaseFail(ReportTarget target, long fail) {
        timed(PHASE_FAIL, target, fail);
    }

    public static void reportVideoStartTime(ReportTarget target, long time) {
        timed(VIDEO_START_TIME, target, time);
    }
}
