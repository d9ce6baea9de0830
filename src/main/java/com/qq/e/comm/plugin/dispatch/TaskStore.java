package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams2;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/** Keeps a click request's dispatch state on it, and reports how long its steps took. */
final class TaskStore {
    private TaskStore() {
    }

    /** Start (finished false) or end of the dispatch, with its error code (0 for none). */
    static void reportResult(Boolean finished, int errorCode, AdLoadInfo loadInfo) {
        if (loadInfo == null) {
            return;
        }
        loadInfo.finished = finished != null && finished;
        loadInfo.errorCode = errorCode;
    }

    /** Reports the time since startTime under the step's report id. */
    static void reportCost(int reportId, long startTime, AdLoadInfo loadInfo) {
        ReportParams2 params = new ReportParams2(reportId).setDuration(System.currentTimeMillis() - startTime);
        if (loadInfo != null && loadInfo.adInfo != null) {
            params.setTarget(ReportTarget.from(loadInfo.adInfo));
        }
        ReportManager.report(params);
    }
}
