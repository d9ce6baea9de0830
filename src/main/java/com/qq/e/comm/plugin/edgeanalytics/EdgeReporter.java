package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.ad.AdData;

/** Hands an ad's event (its mask) to edge analytics. */
public final class EdgeReporter {
    /** False when edge analytics isn't started or the ad gives no app and placement. */
    public static boolean report(int mask, AdData adInfo) {
        return EdgeAnalyticsManager.getInstance().submitRequest(EdgeConfigFactory.fromAdDataWithType(adInfo, null, mask));
    }
}
