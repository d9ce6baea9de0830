package com.bytedance.sdk.openadsdk.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What the app may hand an ad's page to watch and replace its loads: each resource request with the
 * response the page would get (the answer replaces it), and each link the page follows.
 */
public interface WebInterceptor {
    WebResourceResponse interceptRequest(WebView view, WebResourceRequest request, WebResourceResponse response);

    void onOverrideUrlLoading(WebView view, String url);
}
