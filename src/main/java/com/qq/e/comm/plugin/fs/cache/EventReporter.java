/*
 * Sorts each ad into one of three source labels with getSourceType, then sends exposure, close,
 * status and timing events to the reporting helpers based on that label and on the page event.
 * reportPlayback is the entry point for timing: it checks the ad has a view duration and then
 * picks reportWatchTimes or reportPlayTimes. Those measure each time cost as a timestamp minus the
 * ad's render time. The class keeps no state, so its methods can be called in any order.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.InterstitialAd;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoReporter;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.ads.comm.plugin.util.AdStatistics;
import com.qq.ads.comm.plugin.util.ErrorReportHelper;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.Iterator;
import java.util.List;

public class EventReporter {
    public static final String TAG = "e";

    /**
     * RewardVideoAdInfo is tested first, so an object matching both types gets that label; any
     * other AdData, including null, gets the third label.
     */
    private static String getSourceType(com.qq.e.comm.plugin.ad.AdData adData) {
        if (adData instanceof RewardVideoAdInfo) {
            return decrypt_string.decrypt(new int[]{2866, 96, 87, 69, 83, 64, 86});
        }
        if (adData instanceof InterstitialAd) {
            return decrypt_string.decrypt(new int[]{53120, 201, 238, 244, 229, 242, 243, 244, 233, 244, 233, 225, 236});
        }
        return decrypt_string.decrypt(new int[]{1586});
    }

    public static void reportValue(com.qq.e.comm.plugin.ad.AdData adData, int value) {
        // The value is boxed and sent under a fixed event id, with the target built from the ad.
        ReportManager.report(1403018, ReportTarget.from(adData), Integer.valueOf(value));
    }

    public static void reportState(com.qq.e.comm.plugin.ad.AdData adData, boolean state) {
        // The status is reported for every label except the one decrypted here; a null ad falls to
        // the default label and is reported.
        if (!getSourceType(adData).equals(decrypt_string.decrypt(new int[]{12806, 84, 99, 113, 103, 116, 98}))) {
            ErrorReportHelper.reportStatus(state, ReportTarget.from(adData));
        }
    }

    public static void reportExposure(PageEvent pageEvent, com.qq.e.comm.plugin.ad.AdData adData, long played, long startPage, long viewTime) {
        // The two checks below are independent, so one call can send both a reward-video report
        // and a close report.
        String type = getSourceType(adData);
        if (type.equals(decrypt_string.decrypt(new int[]{31720, 186, 141, 159, 137, 154, 140})) || type.equals(decrypt_string.decrypt(new int[]{939, 226, 197, 223, 206, 217, 216, 223, 194, 223, 194, 202, 199}))) {
            // viewTime is narrowed from long to int before the params are built.
            ReportParams params = RewardVideoReporter.buildParams(played, startPage, (int) viewTime, null, null);
            RewardVideoReporter.reportWithParams(pageEvent, ReportTarget.from(adData), params);
        }
        // A close is sent only on PageEvent.FINISHED, and only for ads whose label differs from
        // the decrypted one.
        if (!decrypt_string.decrypt(new int[]{31720, 186, 141, 159, 137, 154, 140}).equals(type) && pageEvent == PageEvent.FINISHED) {
            ErrorReportHelper.reportClose(ReportTarget.from(adData));
        }
    }

    private static void reportPlayTimes(com.qq.e.comm.plugin.ad.AdData adData) {
        // Show time is render time minus view duration, e.g. render 5000 and duration 1200 give
        // 3800.
        AdStatistics.reportShowTime(ReportTarget.from(adData), adData.getRenderTime() - adData.getViewDuration());
        // Click and expire costs are sent only when their timestamp is positive.
        if (adData.getClickTime() > 0) {
            AdStatistics.reportClickTime(ReportTarget.from(adData), adData.getClickTime() - adData.getRenderTime());
        }
        // Each close timestamp is reported as an offset from render time, e.g. a close at 9000
        // with render 5000 gives 4000; every element must be a Long or the cast throws.
        List closeTimes = adData.getCloseHistory();
        if (closeTimes != null && closeTimes.size() > 0) {
            Iterator it = closeTimes.iterator();
            while (it.hasNext()) {
                AdStatistics.reportCloseTime(ReportTarget.from(adData), ((Long) it.next()).longValue() - adData.getRenderTime());
            }
        }
        // Each bid timestamp is reported as an offset from render time, together with the ad's
        // bitrate.
        List bidTimes = adData.getBidHistory();
        if (bidTimes != null && bidTimes.size() > 0) {
            Iterator it2 = bidTimes.iterator();
            while (it2.hasNext()) {
                AdStatistics.reportRange(ReportTarget.from(adData), adData.getBitrate(), ((Long) it2.next()).longValue() - adData.getRenderTime());
            }
        }
        if (adData.getExpireTime() > 0) {
            AdStatistics.reportTimeCost(ReportTarget.from(adData), adData.getExpireTime() - adData.getRenderTime());
        }
    }

    public static void reportPlayback(com.qq.e.comm.plugin.ad.AdData adData) {
        // A null ad or a zero view duration skips all timing reports and only writes a log line.
        if (adData != null && adData.getViewDuration() != 0) {
            if (getSourceType(adData).equals(decrypt_string.decrypt(new int[]{63816, 26, 45, 63, 41, 58, 44}))) {
                reportWatchTimes(adData);
            } else {
                reportPlayTimes(adData);
            }
        } else {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{35421, 41, 47, 60, 62, 56, 13, 56, 47, 59, 50, 47, 48, 60, 51, 62, 56, 113, 125, 56, 47, 47, 50, 47}));
        }
    }

    /**
     * Same costs as reportPlayTimes except bid history, with a
     * target built once.
     */
    private static void reportWatchTimes(com.qq.e.comm.plugin.ad.AdData adData) {
        ReportTarget target = ReportTarget.from(adData);
        AdStatistics.reportShowTime(target, adData.getRenderTime() - adData.getViewDuration());
        if (adData.getClickTime() > 0) {
            AdStatistics.reportClickTime(target, adData.getClickTime() - adData.getRenderTime());
        }
        List closeTimes = adData.getCloseHistory();
        if (closeTimes != null && closeTimes.size() > 0) {
            Iterator it = closeTimes.iterator();
            while (it.hasNext()) {
                AdStatistics.reportCloseTime(target, ((Long) it.next()).longValue() - adData.getRenderTime());
            }
        }
        if (adData.getExpireTime() > 0) {
            AdStatistics.reportTimeCost(target, adData.getExpireTime() - adData.getRenderTime());
        }
    }

    public static void reportEnd(com.qq.e.comm.plugin.ad.AdData adData) {
        // Only ads with this one label get a close report here.
        if (getSourceType(adData).equals(decrypt_string.decrypt(new int[]{60339, 225, 214, 196, 210, 193, 215}))) {
            ErrorReportHelper.reportClose(ReportTarget.from(adData));
        }
    }
}
