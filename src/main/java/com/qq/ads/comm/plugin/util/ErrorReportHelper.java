/*
 * Maps ad events to ReportManager calls with fixed event ids and small integer codes, and forwards
 * timing values to AdStatistics unchanged. Only interstitial reporting picks its id at run time,
 * from the ad type and the outcome. Only its failure path attaches parameters, built from the
 * exception message. The timing methods do no reporting of their own; AdStatistics decides what
 * happens to those values.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdType;

public class ErrorReportHelper {
    static final int RENDER_RESULT = 2022013;

    /**
     * Each key is added only for a non-null argument, so two nulls give an empty ReportParams. An
     * exception whose message is null still has that null put under the first key.
     */
    private static ReportParams buildErrorParams(Exception e, String adErrCode) {
        ReportParams reportParams = new ReportParams();
        if (e != null) {
            String errMsg = e.getMessage();
            reportParams.put(decrypt_string.decrypt(new int[]{21094, 9, 18}), errMsg);
        }
        if (adErrCode != null) {
            reportParams.put(decrypt_string.decrypt(new int[]{1479, 181, 180}), adErrCode);
        }
        return reportParams;
    }

    /**
     * Full-screen interstitials use 1030009 for success and 1030007 for failure; plain
     * interstitials use 1031007 and 1031008. Any other ad type returns without reporting. Example:
     * UNIFIED_INTERSTITIAL with success false sends 1031008, errCode and the message params. With
     * success true, params stays null.
     */
    public static void reportInterstitialError(AdType adType, boolean success, ReportTarget target, int errCode, Exception e) {
        int reportType;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            reportType = success ? 1030009 : 1030007;
        } else {
            if (adType != AdType.UNIFIED_INTERSTITIAL) {
                return;
            }
            reportType = success ? 1031007 : 1031008;
        }
        ReportParams params = null;
        if (!success) {
            params = buildErrorParams(e, null);
        }
        ReportManager.reportWithParams(reportType, target, errCode, params);
    }

    public static void reportSdkEvent(ReportTarget target) {
        ReportManager.report(1401000, target);
    }

    public static void reportEventWithCode(ReportTarget target, int code) {
        ReportManager.report(1401001, target, null, code, null);
    }

    public static void reportPhaseTime(ReportTarget target, long costTime) {
        AdStatistics.recordPhaseTime(target, costTime);
    }

    public static void reportPhaseTimeRange(ReportTarget target, long start, long end) {
        AdStatistics.recordPhaseTimeRange(target, start, end);
    }

    public static void reportResult(ReportTarget target, boolean success, boolean isProtocolAd) {
        // Both flags become codes of 1 or 2. A successful protocol ad sends 2 and 2, and a failed
        // ordinary ad sends 1 and 1.
        int protocolType = isProtocolAd ? 2 : 1;
        ReportManager.report(1401002, target, success ? 2 : 1, protocolType, null);
    }

    public static void reportStatus(boolean success, ReportTarget target) {
        ReportManager.report(success ? 1030023 : 1030022, target);
    }

    public static void reportClose(ReportTarget target) {
        ReportManager.report(1030013, target);
    }

    public static void reportPhaseEnd(ReportTarget target, long end) {
        AdStatistics.recordPhaseEnd(target, end);
    }

    /**
     * How a full-screen ad is rendered: its template type, and 1 with extra data (0 without). The
     * SDK's id of this event is not in the tree; it is numbered in AdStatistics' range.
     */
    public static void reportRenderResult(ReportTarget target, int templateType, boolean hasExtra) {
        ReportManager.report(RENDER_RESULT, target, templateType, hasExtra ? 1 : 0, null);
    }

    public static void reportVideoStartTime(ReportTarget target, long time) {
        AdStatistics.reportVideoStartTime(target, time);
    }

    public static void reportPhaseStart(ReportTarget target, long start) {
        AdStatistics.recordPhaseStart(target, start);
    }

    public static void reportPhaseFail(ReportTarget target, long fail) {
        AdStatistics.recordPhaseFail(target, fail);
    }
}
