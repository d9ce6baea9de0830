package com.bytedance.sdk.openadsdk.core.event;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times an ad's landing page: from the page's start to its load (reported once, with the
 * requests it made), and reports each error the page meets.
 */
public class PageTimer {
    private final AdModel ad;
    private final String tag;
    private long startTime;
    private int requestCount;
    private int progress;
    private boolean loadReported;

    public PageTimer(AdModel ad, String tag) {
        this.ad = ad;
        this.tag = tag;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        startTime = SystemClock.elapsedRealtime();
        loadReported = false;
    }

    public void onProgressChanged(WebView view, int progress) {
        this.progress = progress;
    }

    public void onInterceptRequest(WebView view, WebResourceRequest request) {
        requestCount++;
    }

    /** The page is nearly loaded (progress above 90): its load is reported. */
    public void onPageLoaded(WebView view) {
        reportLoad();
    }

    public void onPageFinished(WebView view) {
        reportLoad();
    }

    public void onReceivedError(int code, String message, String url, String extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
            data.put("extra", extra);
            data.put("progress", progress);
        } catch (JSONException ignored) {
        }
        AdEventReporter.reportEvent(ad, tag, "load_fail", code, 0, data);
    }

    private synchronized void reportLoad() {
        if (loadReported || startTime == 0) {
            return;
        }
        loadReported = true;
        JSONObject data = new JSONObject();
        try {
            data.put("request_count", requestCount);
        } catch (JSONException ignored) {
        }
        AdEventReporter.reportDuration(ad, "load_finish", SystemClock.elapsedRealtime() - startTime, data);
    }
}
