package com.bytedance.sdk.openadsdk.core.settings;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the ad's web pages may do on their own: the SDK's own host keywords (filled from the config
 * by AppUtils), the JS dialogs confirmed without UI and the jumps out of the page that are stopped.
 */
public final class UrlInterceptor {
    /** Host keywords of the pages that are the SDK's own. */
    public static final Set<String> exemptUrls = new CopyOnWriteArraySet<>();

    private UrlInterceptor() {
    }

    private static boolean isExemptHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String keyword : exemptUrls) {
            if (host.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a page's JS dialog (1 alert, 2 confirm, 3 prompt, 4 before-unload) is confirmed
     * without showing it: for pages outside the SDK's own hosts, once those are known.
     */
    public static boolean reportIntercept(String host, int type, String message) {
        return !exemptUrls.isEmpty() && !TextUtils.isEmpty(host) && !isExemptHost(host);
    }

    /**
     * Whether a load is stopped: inside the intercept window, a link that leaves the web (another
     * app's scheme) from a page outside the SDK's own hosts. Each stopped load is counted.
     */
    public static boolean shouldIntercept(WebView webView, AtomicInteger counter, AdModel adModel, String url,
                                          boolean mainFrame, boolean withinWindow) {
        if (!withinWindow || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)) {
            return false;
        }
        String pageUrl = webView == null ? null : webView.getUrl();
        if (pageUrl != null && isExemptHost(Uri.parse(pageUrl).getHost())) {
            return false;
        }
        if (counter != null) {
            counter.incrementAndGet();
        }
        return true;
    }

    public static boolean shouldInterceptRequest(WebView webView, AtomicInteger counter, AdModel adModel,
                                                 WebResourceRequest request, boolean mainFrame, boolean withinWindow) {
        return request != null && request.getUrl() != null
                && shouldIntercept(webView, counter, adModel, request.getUrl().toString(), mainFrame, withinWindow);
    }
}
