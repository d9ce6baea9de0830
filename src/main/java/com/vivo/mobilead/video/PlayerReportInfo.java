package com.vivo.mobilead.video;

import com.common.decrypt_string;

/**
 * Values handed field by field to ReportUtil.reportPlayerBehavior. Every string field starts at
 * the same decrypt_string default instead of null.
 */
public class PlayerReportInfo {
    public String adId = decrypt_string.decrypt(new int[]{24721});
    public boolean autoPlay;
    public String extraInfo;
    /**
     * onPlayCompleted sets this back to 1 before every completion report.
     */
    public int reportType = 1;
    public String requestId = decrypt_string.decrypt(new int[]{24721});
    public String sourceId = decrypt_string.decrypt(new int[]{24721});
    public String traceId = decrypt_string.decrypt(new int[]{24721});
    public String unitId = decrypt_string.decrypt(new int[]{24721});
    public String appId = decrypt_string.decrypt(new int[]{24721});
    public String slotId = decrypt_string.decrypt(new int[]{24721});
}
