package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/** Reports of the splash loader's choice of an ad (SplashLoader.chooseAd and its fallback). */
final class DownloadStarter {
    static final int CHOOSE = 2024003;
    static final int EMPTY = 2024004;
    static final int FALLBACK = 2024005;

    private DownloadStarter() {
    }

    /** An ad is chosen: 1 the ad fetched for this splash, 2 one of the cached ads. */
    static void reportChoose(SplashRequest request, boolean fetched) {
        ReportManager.report(CHOOSE, request == null ? null : request.getReportContext(), fetched ? 1 : 2);
    }

    /** No ad to choose from. */
    static void reportEmpty(SplashRequest request) {
        ReportManager.report(EMPTY, request == null ? null : request.getReportContext());
    }

    /** A failed fetch fell back to the cache: 1 an ad was found there, 2 none. */
    static void reportFallback(boolean found, ReportTarget target) {
        ReportManager.report(FALLBACK, target, found ? 1 : 2);
    }
}
