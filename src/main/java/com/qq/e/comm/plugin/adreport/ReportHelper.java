/*
 * Sends timing and value metrics through ReportManager. reportWithElapsed and reportElapsedDefault
 * build a MetricRecord whose id is 2303000 plus a value (999 for the default), set the target,
 * store the milliseconds elapsed since start, and call reportTimed. reportWithTag instead sends
 * fixed id 1232001 with the tag as posId.
 */
package com.qq.e.comm.plugin.adreport;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.ads.comm.plugin.util.Logger;

public class ReportHelper {
    /**
     * Offsets value into the 2303000 range and logs both numbers; for example, 15 gives 2303015
     * and the default 999 gives 2303999.
     */
    private static int nextReportId(int value) {
        int id = 2303000 + value;
        Logger.log(decrypt_string.decrypt(new int[]{14435, 4, 6, 13, 6, 17, 2, 23, 6, 67, 10, 7, 79,
                67, 2, 7, 13, 42, 7, 67, 70, 7, 79, 67, 17, 6, 16, 22, 15, 23, 89, 67, 70, 7}),
                value,
                id);
        return id;
    }

    public static void reportWithElapsed(int value, long start, ReportTarget target) {
        MetricRecord params = new MetricRecord(nextReportId(value));
        params.setTarget(target);
        // Stores a duration, not a clock time: a start taken 1000 ms earlier yields 1000.
        params.setTimestamp(System.currentTimeMillis() - start);
        ReportManager.reportTimed(params);
    }

    public static void reportWithTag(int value, String tag) {
        ReportTarget target = new ReportTarget().setPosId(tag);
        ReportManager.reportWithValue(1232001, target, value);
    }

    public static void reportElapsedDefault(long start, ReportTarget target) {
        MetricRecord params = new MetricRecord(nextReportId(999));
        params.setTarget(target);
        params.setTimestamp(System.currentTimeMillis() - start);
        ReportManager.reportTimed(params);
    }
}
