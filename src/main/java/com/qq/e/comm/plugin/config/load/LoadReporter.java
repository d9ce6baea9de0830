/*
 * Sends load-lifecycle events for ad placements to ReportManager, gated by one switch read from
 * the plugin state store. reportRequest stamps the start time of a placement in loadTimes and
 * schedules a TimeoutReporter. reportComplete and reportAbort clear that stamp, so a later timeout
 * check finds nothing and stays silent. Every per-request event carries createRequestInfo, which
 * adds elapsed time while a load is pending. The page-response events at the end take a
 * ReportTarget directly and skip the per-placement bookkeeping.
 */
package com.qq.e.comm.plugin.config.load;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.concurrent.ConcurrentHashMap;

public class LoadReporter {

    /**
     * Maps a placement id to the milliseconds of its latest reportRequest. Entries stay until a
     * complete or abort call, because reportError and reportResult leave them in place.
     */
    private static final ConcurrentHashMap<String, Long> loadTimes = new ConcurrentHashMap<String, Long>();
    /**
     * Read once at class load with a default of 0. A value of 0 or less turns off every report,
     * and a positive value is also the delay given to runDelayed for the timeout check.
     */
    private static final int reportSwitch = PluginManager.getInstance().
            getStateStore().
            getInt(decrypt_string.decrypt(new int[]{56943, 29, 25, 1, 12, 13, 27}), 0);

    private static ReportParams createRequestInfo(String placementId) {
        ReportParams p = new ReportParams();
        p.put(decrypt_string.decrypt(new int[]{27674, 110, 113}), placementId);
        p.put(decrypt_string.decrypt(new int[]{17785, 21, 16, 20, 16, 13}), reportSwitch);
        // The start time and duration are added only while a load is pending. For example, a start
        // at 1000 and a report at 1800 add 1000 and a duration of 800.
        Long now = System.currentTimeMillis();
        p.put(decrypt_string.decrypt(new int[]{11363, 23, 14}), now);
        Long load = loadTimes.get(placementId);
        if (load != null) {
            p.put(decrypt_string.decrypt(new int[]{47083, 152, 159, 134}), load);
            Long dur = now - load;
            p.put(decrypt_string.decrypt(new int[]{33129, 26, 29, 4, 13}), dur);
        }

        return p;
    }

    private static ReportTarget createAdInfo(AdType type) {
        ReportTarget info = new ReportTarget();
        info.setAdType(type);
        return info;
    }

    private static boolean isDisabled() {
        return reportSwitch <= 0;
    }

    static void reportRequest(AdRequestParams request, AdType type) {
        if (isDisabled() || request == null)
            return;

        String placementId = request.getPlacementId();

        if (!TextUtils.isEmpty(placementId)) {
            // A repeat request before the earlier one was completed or aborted reports 1407056,
            // carrying the old start time, before the stamp is overwritten.
            if (loadTimes.containsKey(placementId))
                ReportManager.report(1407056, createAdInfo(type), 0, 0, createRequestInfo(placementId));
            loadTimes.put(placementId, System.currentTimeMillis());
            ReportManager.report(1407051, createAdInfo(type), 0, 0, createRequestInfo(placementId));
            // Runs after reportSwitch as the delay and reports only if the placement is still
            // pending by then.
            ThreadUtil.runDelayed(new TimeoutReporter(placementId, type), reportSwitch);
        }
    }

    static void reportComplete(AdRequestParams request, AdType type) {
        if (isDisabled() || request == null)
            return;

        String placementId = request.getPlacementId();

        if (!TextUtils.isEmpty(placementId)) {
            ReportManager.report(1407052, createAdInfo(type), 0, 0, createRequestInfo(placementId));
            // Removing the stamp is what keeps the pending TimeoutReporter from reporting.
            loadTimes.remove(placementId);
        }
    }

    static void reportAbort(AdRequestParams request, AdType type) {
        if (isDisabled() || request == null)
            return;

        String placementId = request.getPlacementId();

        if (!TextUtils.isEmpty(placementId)) {
            ReportManager.report(1407053, createAdInfo(type), 0, 0, createRequestInfo(placementId));
            loadTimes.remove(placementId);
        }
    }

    static void reportError(AdRequestParams request, AdType type, int code) {
        if (isDisabled() || request == null)
            return;

        String placementId = request.getPlacementId();

        if (!TextUtils.isEmpty(placementId)) {
            // The error code goes in the fourth argument, while reportResult puts its code in the
            // third.
            ReportManager.report(1407054, createAdInfo(type), 0, code, createRequestInfo(placementId));
        }
    }

    static void reportResult(AdRequestParams request, AdType type, int code) {
        if (isDisabled() || request == null)
            return;

        String placementId = request.getPlacementId();

        if (!TextUtils.isEmpty(placementId)) {
            ReportManager.report(1407055, createAdInfo(type), code, 0, createRequestInfo(placementId));
        }
    }

    // Reports the load as timed out if it is still pending when this runs
    private static class TimeoutReporter implements Runnable {
        private final String adKey;
        private final AdType adData;

        TimeoutReporter(String adKey, AdType adData) {
            this.adKey = adKey;
            this.adData = adData;
        }

        @Override
        public void run() {
            // Only the presence of the placement is checked, so a newer request for the same
            // placement also makes an earlier timer report.
            if (loadTimes.containsKey(adKey))
                ReportManager.report(1407050, createAdInfo(adData), 0, 0, createRequestInfo(adKey));
        }
    }

    /** The page response's parse began. */
    public static void reportStart(ReportTarget target) {
        // Only the switch gates these events; no placement check or loadTimes lookup applies.
        if (isDisabled())
            return;
        ReportManager.report(1407057, target);
    }

    /** The page response could not be read: 1 empty, 2 not JSON, 3 no ad list. */
    public static void reportFailure(ReportTarget target, int code) {
        if (isDisabled())
            return;
        ReportManager.report(1407058, target, code);
    }

    /** The page response held an ad list. */
    public static void reportSuccess(ReportTarget target) {
        if (isDisabled())
            return;
        ReportManager.report(1407059, target);
    }
}
