package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * Reports of an ad's web page (landing page, end card, overlay) through its lifecycle. The int
 * after the target is the page's place (0 the native ad's page, 3 the full-screen end card, or
 * the overlay's position): it goes out as the report's first value. The SDK's ids of these page
 * events are not in the tree; this class numbers them in its own range.
 */
public final class PageReportUtil {
    static final int PAGE_SHOW = 2021001;
    static final int PAGE_SHOW_SUCCESS = 2021002;
    static final int PAGE_SHOW_FAILED = 2021003;
    static final int PAGE_NOT_SHOWN = 2021004;
    static final int PAGE_LOAD_START = 2021005;
    static final int PAGE_LOAD_SUCCESS = 2021006;
    static final int PAGE_LOAD_ERROR = 2021007;
    static final int PAGE_LOAD_END = 2021008;
    static final int PAGE_LOAD_INCOMPLETE = 2021009;
    static final int PAGE_LOAD_FINISH = 2021010;
    static final int PAGE_DESTROYED_BEFORE_LOAD = 2021011;
    static final int PAGE_EXPOSURE = 2021012;
    static final int PAGE_DISMISS = 2021013;
    static final int PAGE_CLOSED = 2021014;
    static final int PAGE_URL = 2021015;

    private PageReportUtil() {
    }

    private static void report(int id, ReportTarget target, int place) {
        ReportManager.report(id, target, place, null, null);
    }

    /** A page event whose id the caller gives. */
    public static void reportWithCode(ReportTarget target, int place, int eventId, ReportParams params) {
        ReportManager.report(eventId, target, place, null, params);
    }

    /** The page's URL (or other detail in params) with a code. */
    public static void reportWithDetail(ReportTarget target, int place, int code, ReportParams params) {
        ReportManager.report(PAGE_URL, target, place, code, params);
    }

    public static void reportShow(ReportTarget target, int place) {
        report(PAGE_SHOW, target, place);
    }

    public static void reportShowSuccess(ReportTarget target, int place) {
        report(PAGE_SHOW_SUCCESS, target, place);
    }

    public static void reportShowFailed(ReportTarget target, int place, int code, ReportParams params) {
        ReportManager.reportError(PAGE_SHOW_FAILED, target, place, code, params);
    }

    public static void reportNotShown(ReportTarget target, int place) {
        report(PAGE_NOT_SHOWN, target, place);
    }

    public static void reportLoadStart(ReportTarget target, int place) {
        report(PAGE_LOAD_START, target, place);
    }

    public static void reportLoadSuccess(ReportTarget target, int place) {
        report(PAGE_LOAD_SUCCESS, target, place);
    }

    public static void reportLoadError(ReportTarget target, int place, int code, ReportParams params) {
        ReportManager.reportError(PAGE_LOAD_ERROR, target, place, code, params);
    }

    public static void reportLoadEnd(ReportTarget target, int place) {
        report(PAGE_LOAD_END, target, place);
    }

    public static void reportLoadIncomplete(ReportTarget target, int place) {
        report(PAGE_LOAD_INCOMPLETE, target, place);
    }

    public static void reportLoadFinish(ReportTarget target, int place) {
        report(PAGE_LOAD_FINISH, target, place);
    }

    public static void reportDestroyedBeforeLoad(ReportTarget target, int place) {
        report(PAGE_DESTROYED_BEFORE_LOAD, target, place);
    }

    public static void reportExposure(ReportTarget target, int place) {
        report(PAGE_EXPOSURE, target, place);
    }

    public static void reportDismiss(ReportTarget target, int place) {
        report(PAGE_DISMISS, target, place);
    }

    public static void reportClosed(ReportTarget target, int place) {
        report(PAGE_CLOSED, target, place);
    }
}
