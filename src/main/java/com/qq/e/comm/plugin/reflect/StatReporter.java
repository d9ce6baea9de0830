package com.qq.e.comm.plugin.reflect;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * Timing reports of a template ad's view (DynamicLayoutController): binding its data, calling a
 * template function, running its animations. The SDK's ids of these events are not in the tree;
 * they are numbered in this part's own range.
 */
public final class StatReporter {
    static final int BIND_COST = 2025001;
    static final int INVOKE_COST = 2025002;
    static final int ANIMATION_COST = 2025003;

    private StatReporter() {
    }

    private static void report(int id, long cost, ReportTarget target, String name) {
        MetricRecord params = new MetricRecord(id);
        params.setTarget(target);
        params.setTimestamp(cost);
        if (name != null) {
            params.setParams(new ReportParams().put("func", name));
        }
        ReportManager.reportTimed(params);
    }

    public static void reportBindCost(long cost, ReportTarget target) {
        report(BIND_COST, cost, target, null);
    }

    public static void reportInvokeCost(int cost, ReportTarget target, String funcName) {
        report(INVOKE_COST, cost, target, funcName);
    }

    public static void reportAnimationCost(long cost, ReportTarget target) {
        report(ANIMATION_COST, cost, target, null);
    }
}
