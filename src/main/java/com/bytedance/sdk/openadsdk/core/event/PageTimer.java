package com.bytedance.sdk.openadsdk.core.event;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * Hears an ad's landing page: its start, progress, requests, load and errors. The tree names no
 * event for a landing page's load or error (the web clients' own page events use hidden names),
 * so nothing is reported from here.
 */
public class PageTimer {
    public PageTimer(AdModel ad, String tag) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onProgressChanged(WebView view, int progress) {
    }

    public void onInterceptRequest(WebView view, WebResourceRequest request) {
    }

    /** The page is nearly loaded (progress above 90). */
    public void onPageLoaded(WebView view) {
    }

    public void onPageFinished(WebView view) {
    }

    public void onReceivedError(int code, String message, String url, String extra) {
    }
}
