package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.util.VADLog;

/**
 * The web client of the SDK's ad pages: http(s) links load in the page; other schemes are
 * deeplinks that are handed to the system when the page allows it. An SSL error cancels the load.
 */
public class AdWebViewClient extends WebViewClient {
    private static final String TAG = "AdWebViewClient";
    protected final Context context;
    protected final boolean allowDeeplink;
    protected final AdInfo adInfo;

    public AdWebViewClient(Context context, WebView webView, View owner, boolean allowDeeplink, boolean keepHistory) {
        this(context, webView, owner, allowDeeplink, keepHistory, null);
    }

    public AdWebViewClient(Context context, WebView webView, View owner, boolean allowDeeplink, boolean keepHistory,
                           AdInfo adInfo) {
        this.context = context;
        this.allowDeeplink = allowDeeplink;
        this.adInfo = adInfo;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request == null ? null : request.getUrl());
    }

    boolean handleUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (allowDeeplink && context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                VADLog.w(TAG, "no app for " + uri, e);
            }
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
