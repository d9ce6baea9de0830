/*
 * Wraps ad reporting in static methods, each of which sends one fixed event code through
 * ReportManager with optional values and parameters, or passes a timing to AdStatistics. The
 * methods hold no state and can be called in any order.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.AdStatistics;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NativeAdReporter {
    /**
     * Event 1060031 carries a mode value, and reportMode0 through reportMode3 differ only in that
     * value.
     */
    static void reportMode3(ReportTarget target) {
        ReportManager.report(1060031, target, Integer.valueOf(3));
    }

    static void reportState(ReportTarget target, int state) {
        ReportManager.report(1060032, target, Integer.valueOf(state));
    }

    /**
     * Sends event 1130114 with value 0 and three params holding the status, the position and the
     * duration. reportPlaybackEnd sends the same shape under 1130115.
     */
    static void reportPlaybackStart(ReportTarget target, int status, long position, long duration) {
        ReportManager.report(1130114, target, Integer.valueOf(0), new ReportParams().put(decrypt_string.decrypt(new int[]{34977, 209, 211, 206, 198, 211, 196, 210, 210}), Integer.valueOf(status)).put(decrypt_string.decrypt(new int[]{39134, 184, 183, 176, 183, 173, 182, 187, 186}), Long.valueOf(position)).put(decrypt_string.decrypt(new int[]{2016, 148, 143, 148, 129, 140}), Long.valueOf(duration)));
    }

    static void reportMode1(ReportTarget target) {
        ReportManager.report(1060031, target, Integer.valueOf(1));
    }

    static void reportMode2(ReportTarget target) {
        ReportManager.report(1060031, target, Integer.valueOf(2));
    }

    static void reportPlaybackEnd(ReportTarget target, int status, long position, long duration) {
        ReportManager.report(1130115, target, Integer.valueOf(0), new ReportParams().put(decrypt_string.decrypt(new int[]{1882, 42, 40, 53, 61, 40, 63, 41, 41}), Integer.valueOf(status)).put(decrypt_string.decrypt(new int[]{63322, 60, 51, 52, 51, 41, 50, 63, 62}), Long.valueOf(position)).put(decrypt_string.decrypt(new int[]{42359, 3, 24, 3, 22, 27}), Long.valueOf(duration)));
    }

    static void reportMode0(ReportTarget target) {
        ReportManager.report(1060031, target, Integer.valueOf(0));
    }

    static void reportEvent1060033(ReportTarget target) {
        ReportManager.report(1060033, target);
    }

    static void reportEvent1401000(ReportTarget target) {
        ReportManager.report(1401000, target);
    }

    static void reportEvent1401002(ReportTarget target) {
        ReportManager.report(1401002, target);
    }

    /**
     * Show, click, close and load times go to AdStatistics rather than to ReportManager.
     */
    static void reportShowTime(ReportTarget target, long time) {
        AdStatistics.reportShowTime(target, time);
    }

    /**
     * The message param is added only when message is non-null and non-empty, and the code goes
     * out with error event 1401001 either way.
     */
    static void reportWithMessage(ReportTarget target, int code, String message) {
        ReportParams params = new ReportParams();
        if (!TextUtils.isEmpty(message)) {
            params.put(decrypt_string.decrypt(new int[]{12358, 43, 53, 33}), message);
        }
        ReportManager.reportError(1401001, target, Integer.valueOf(code), params);
    }

    static void reportClickTime(ReportTarget target, long time) {
        AdStatistics.reportClickTime(target, time);
    }

    static void reportResult(ReportTarget target, boolean success) {
        // Maps success to 1 and failure to 2, with a second value of 0 and no params.
        ReportManager.report(1060029, target, Integer.valueOf(success ? 1 : 2), Integer.valueOf(0), null);
    }

    /**
     * A visible result is a plain 1060014 report. Otherwise the code goes out with error event
     * 1060013.
     */
    static void reportVisibility(boolean visible, ReportTarget target, int code) {
        if (visible) {
            ReportManager.report(1060014, target);
        } else {
            ReportManager.reportError(1060013, target, Integer.valueOf(code));
        }

    }

    public static void reportCloseTime(ReportTarget target, long time) {
        AdStatistics.reportCloseTime(target, time);
    }

    public static void reportLoadTime(ReportTarget target, long time) {
        AdStatistics.reportLoadTime(target, time);
    }

    public static void reportEvent1405003(ReportTarget target) {
        ReportManager.report(1405003, target);
    }

    /**
     * Builds one entry per view holding the width, the height and the visible ratio as a truncated
     * whole percent, so 0.427 becomes 42. Returns false and sends nothing as soon as a view is
     * neither shown nor given a positive size. A hidden view with positive width and height still
     * counts. With no views, an empty array is sent and true is returned.
     */
    public static boolean reportViewSizes(ReportTarget target, View... views) {
        ReportParams params = new ReportParams();
        try {
            JSONArray sizes = new JSONArray();

            for (int index = 0; index < views.length; ++index) {
                View view = views[index];
                // A view that is neither shown nor laid out aborts the report.
                if (!view.isShown() && (view.getWidth() <= 0 || view.getHeight() <= 0)) {
                    return false;
                }

                JSONObject size = new JSONObject();
                size.putOpt(decrypt_string.decrypt(new int[]{53134, 249}), view.getWidth());
                size.putOpt(decrypt_string.decrypt(new int[]{47156, 92}), view.getHeight());
                size.putOpt(decrypt_string.decrypt(new int[]{35552, 129}), (int) (ViewUtil.getVisibleRatio(view) * 100.0F));
                // Putting by index keeps the entries in the order the views were passed.
                sizes.put(index, size);
            }

            params.put(decrypt_string.decrypt(new int[]{50542, 0, 24, 7}), sizes);
        } catch (JSONException e) {
            // A JSON error is logged and the report still goes out, possibly without the sizes
            // array.
            Logger.log(e.getMessage(), e);
        }

        // Event 1060021 carries no values, only the sizes params.
        ReportManager.report(1060021, target, null, null, params);
        return true;
    }
}
