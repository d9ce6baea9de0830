/*
 * Report payload on a copied ReportTarget that always carries a fixed entry of 1 and has chainable
 * setters for duration and result.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;

public class SimpleReportEvent extends ReportTarget {

    public SimpleReportEvent(ReportTarget target) {
        super(target);
        Integer versionValue = Integer.valueOf(1);
        put(decrypt_string.decrypt(new int[]{20487, 99, 98, 98, 119, 107, 110, 105, 108, 88, 116, 100, 98, 105, 98}), versionValue);
    }

    public SimpleReportEvent setDuration(long duration) {
        Long durationValue = Long.valueOf(duration);
        put(decrypt_string.decrypt(new int[]{10117, 230, 234, 246, 241, 218, 241, 236, 232, 224}), durationValue);
        return this;
    }

    public SimpleReportEvent setResult(boolean result) {
        // True is stored as 3 and false as 1; no other value is written here.
        Integer resultValue = result ? Integer.valueOf(3) : Integer.valueOf(1);
        put(decrypt_string.decrypt(new int[]{3058, 150, 151, 151, 130, 158, 155, 156, 153, 173, 134, 139, 130, 151}), resultValue);
        return this;
    }
}
