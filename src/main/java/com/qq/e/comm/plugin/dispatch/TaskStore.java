package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/** Reports how long a click request's dispatch steps took. */
final class TaskStore {
    private TaskStore() {
    }

    /**
     * Start (finished false) or end of the dispatch, with its error code (0 for none): the tree
     * names no report for it and nothing reads it, so nothing is kept.
     */
    static void reportResult(Boolean finished, int errorCode, AdLoadInfo loadInfo) {
    }

    /** Reports the time since startTime under the step's report id. */
    static void reportCost(int reportId, long startTime, AdLoadInfo loadInfo) {
        MetricRecord params = new MetricRecord(reportId).setDuration(System.currentTimeMillis() - startTime);
        if (loadInfo != null && loadInfo.adInfo != null) {
            params.setTarget(ReportTarget.from(loadInfo.adInfo));
        }
        ReportManager.report(params);
    }
}
