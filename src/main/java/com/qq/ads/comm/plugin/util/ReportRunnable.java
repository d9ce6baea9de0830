package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.view.View;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.device.AdCacheManager;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * One view report of ViewExposureReporter, run off the main thread: the view's picture, its
 * view tree (with the clicked view marked), whether it has the window's focus and the click's
 * track info go out as one report. A view that is gone by then reports nothing.
 */
final class ReportRunnable implements Runnable {
    private final WeakReference<View> viewRef;
    private final WeakReference<View> clickTargetRef;
    private final int quality;
    private final int category;
    private final AdData adInfo;
    private final String rawData;
    private final String slotTarget;

    ReportRunnable(WeakReference<View> viewRef, WeakReference<View> clickTargetRef, int quality, int category,
                   AdData adInfo, String rawData, String slotTarget) {
        this.viewRef = viewRef;
        this.clickTargetRef = clickTargetRef;
        this.quality = quality;
        this.category = category;
        this.adInfo = adInfo;
        this.rawData = rawData;
        this.slotTarget = slotTarget;
    }

    @Override
    public void run() {
        View view = viewRef == null ? null : viewRef.get();
        if (view == null) {
            return;
        }
        View clickTarget = clickTargetRef == null ? null : clickTargetRef.get();
        try {
            Bitmap bitmap = ViewExposureReporter.captureView(view);
            String comments = ViewExposureReporter.buildParentTree(view, clickTarget).toString();
            JSONObject touchData = null;
            String trackInfo = AdCacheManager.getInstance().getTrackInfo(view);
            if (trackInfo != null || slotTarget != null) {
                touchData = trackInfo == null ? new JSONObject() : new JSONObject(trackInfo);
                touchData.putOpt("slot", slotTarget);
            }
            ViewExposureReporter.buildReportData(bitmap, quality, adInfo, comments, view.hasWindowFocus(), touchData,
                    rawData, category);
        } catch (Throwable e) {
            Logger.error("ReportRunnable", e.toString());
        }
    }
}
