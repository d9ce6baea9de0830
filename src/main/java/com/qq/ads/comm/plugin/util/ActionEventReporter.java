/*
 * Builds metric records for user actions and hands each one straight to ReportManager.report, with
 * a different event code for plain, page and link actions. Each method stamps the caller's
 * timestamp and target on the record, attaches string-keyed parameters and sends it at once. No
 * state is kept between calls.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;

public class ActionEventReporter {

    /**
     * The taskType goes into the record's count field, not into the parameters. A value read from
     * the config's device type is added next to the action string.
     */
    public static void reportAction(long recordTs, int taskType, String action, ReportTarget target) {

        MetricRecord reportParams = new MetricRecord(2020001).setTimestamp(recordTs).setCount(taskType);
        reportParams.setTarget(target);

        // The network type is read on every call, so the report carries the current connection.
        int reportLimit = PluginManager.getInstance().getConfig().getDeviceType().getValue();

        reportParams.setParams(new ReportParams().put(decrypt_string.decrypt(new int[]{62422, 184, 162}), reportLimit)
                .put(decrypt_string.decrypt(new int[]{22460, 202, 201}), action));

        ReportManager.report(reportParams);
    }

    /**
     * Unlike the other two methods, taskType goes into the parameters here and setCount is never
     * called. The parameter order also differs from the other methods' signatures, so callers must
     * pass the string before the target.
     */
    public static void reportPageAction(long recordTs, String act, ReportTarget target, int taskType) {
        MetricRecord reportParams = new MetricRecord(2020009).setTimestamp(recordTs);
        reportParams.setTarget(target);
        reportParams.setParams(new ReportParams().put(decrypt_string.decrypt(new int[]{31801, 79, 76}), act)
                .put(decrypt_string.decrypt(new int[]{5351, 145, 130, 149}), taskType));
        ReportManager.report(reportParams);
    }

    /**
     * Only the action string is attached, and no config value is read.
     */
    public static void reportLinkAction(long recordTs, int taskType, String action, ReportTarget target) {

        MetricRecord reportParams = new MetricRecord(2020002).setTimestamp(recordTs).setCount(taskType);
        reportParams.setTarget(target);
        reportParams.setParams(new ReportParams().put(decrypt_string.decrypt(new int[]{2886, 48, 51}), action));
        ReportManager.report(reportParams);
    }
}
