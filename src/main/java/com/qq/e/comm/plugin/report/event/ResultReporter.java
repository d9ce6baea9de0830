/*
 * Sends a result report for an ad, tagging it with a category integer worked out from the ad. A
 * private ReportTarget subclass adds a fixed entry of 3 to the payload.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.AdDataUtil;

public class ResultReporter {

    public static void reportResult(int id, ReportTarget base, AdData adInfo) {
        // A null ad sends nothing.
        if (adInfo != null) {
            int networkType = 0;
            // Browser mode keeps 0. Otherwise the isTypeB check comes first and gives 2, then
            // isSpecialAd gives 1. Unlike ReportHelper.reportStatus, a 0 is still reported.
            if (!adInfo.isBrowserMode()) {
                if (AdDataUtil.isTypeB(adInfo)) {
                    networkType = 2;
                } else if (AdDataUtil.isSpecialAd(adInfo)) {
                    networkType = 1;
                }
            }
            Integer network = networkType;
            ReportManager.report(id, new ResultReportEvent(base), network, null);
        }
    }

    private static class ResultReportEvent extends ReportTarget {

        public ResultReportEvent(ReportTarget base) {
            super(base);
            Integer version = Integer.valueOf(3);
            put(decrypt_string.decrypt(new int[]{59405, 122, 117, 82, 126, 105, 102, 82, 96, 104, 121, 101, 98, 105}), version);
        }
    }

}
