package com.qq.e.comm.plugin.cache3;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;

/**
 * Reports a step of the host fail-over (event 9130075, as DomainManager, FailoverManager and
 * NetworkProber send it): the step, its code and optional values.
 */
public final class ReportSender {
    static final int EVENT_ID = 9130075;

    private ReportSender() {
    }

    public static void send(int step, int code, ReportParams params) {
        ReportManager.report(EVENT_ID, null, step, code, params);
    }
}
