/*
 * Decides whether a URL the ad web view is asked to load should leave the web view, and if so
 * launches it outside. openUrl returns false for empty or web URLs so the caller loads them
 * itself. Otherwise it reports a start event and tries a jump intent built from a query parameter
 * through launchFromUrl and getTargetParameter, falling back to an intent carrying the URI. Each
 * report carries the ad target set by setAdData and the position set by setPosition, so those
 * setters should run before openUrl.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.ads.comm.plugin.util.JumpConfigUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.InputStream;

class UrlOpener {
    /**
     * When false, openUrl still claims non-web URLs as handled but launches nothing and reports
     * nothing.
     */
    private boolean enabled = true;
    private int position = 0;
    /**
     * Stays null until setAdData is called and is passed as is to every report.
     */
    private ReportTarget reportTarget;

    /**
     * Reports event 9120003 with the same flag and position as the start and success events,
     * attaching the exception text only when an exception is given.
     */
    private void reportError(Exception exc, int flag, int position) {
        ReportParams reportParams = new ReportParams();
        if (exc != null) {
            reportParams.put(decrypt_string.decrypt(new int[]{10894, 225, 250}), exc.toString());
        }
        ReportManager.report(9120003, this.reportTarget, Integer.valueOf(flag), Integer.valueOf(position), reportParams);
    }

    private boolean launchFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // An empty result means the URL carries no jump target, so openUrl falls back to its
        // generic intent.
        String appId = getTargetParameter(url);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        Context context = PluginManager.getInstance().getContext();
        Intent intent = JumpConfigUtil.createJumpIntent(context, appId, Long.MAX_VALUE);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Yields a cached stream only when the caller allows caching, the cache is enabled and the URI
     * does not pass the host-path match; every other case returns null so the URI is loaded
     * normally.
     */
    public Pair<? extends InputStream, StringUtil.SourceType> getLocalStream(boolean useCache, Uri uri) {
        if (!useCache) {
            return null;
        }
        FileCacheManager cacheManager = FileCacheManager.getInstance();
        if (cacheManager.isCacheEnabled() && !cacheManager.isHostPathMatched(uri)) {
            return cacheManager.resolveStream(uri);
        }
        Logger.log(decrypt_string.decrypt(new int[]{55668, 33, 26, 62, 7, 35, 17, 22, 34, 29, 17, 3, 48, 17, 24, 17, 19, 21, 0, 17}), decrypt_string.decrypt(new int[]{65015, 146, 153, 150, 149, 155, 146, 167, 133, 152, 143, 142, 215, 202, 202, 215, 145, 150, 155, 132, 146, 215, 152, 133, 215, 130, 133, 158, 215, 135, 133, 146, 145, 158, 143, 215, 158, 153, 215, 149, 155, 150, 148, 156, 155, 158, 132, 131}));
        return null;
    }

    String getTargetParameter(String url) {
        // URLs without the marker substring skip parsing and get a fixed value; otherwise the
        // value comes from one named query parameter, which getQueryParameter returns as null when
        // it is absent.
        if (!url.contains(decrypt_string.decrypt(new int[]{32602, 55, 59, 40, 49, 63, 46, 96, 117, 117, 62, 63, 46, 59, 51, 54, 41, 101, 51, 62, 103}))) {
            return decrypt_string.decrypt(new int[]{35296});
        }
        Uri parse = Uri.parse(url);
        return parse == null ? decrypt_string.decrypt(new int[]{35296}) : parse.getQueryParameter(decrypt_string.decrypt(new int[]{44086, 95, 82}));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdData(AdData adData) {
        this.reportTarget = ReportTarget.from(adData);
    }

    /**
     * Only forwards completion to the web view's load listener, guarding both the view and the
     * listener against null.
     */
    public void onResult(AdWebView adWebView, String url, boolean success) {
        if (!(adWebView == null || adWebView.getLoadListener() == null)) {
            adWebView.getLoadListener().onLoadFinished();
        }
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public boolean openUrl(String url) {
        Uri uri = Uri.parse(url);
        // Returning false hands empty and web URLs back to the web view to load itself.
        if (TextUtils.isEmpty(url) || StringUtil.isWebUri(uri)) {
            return false;
        }
        // Returning true marks the URL as handled, so ignored URLs, and every non-web URL while
        // disabled, are dropped without a launch.
        if (StringUtil.shouldIgnore(uri) || !this.enabled) {
            return true;
        }
        // Flag 1 marks an internal URL and 0 any other; it is sent with each report and also gates
        // the clear-task handling below.
        int flag = StringUtil.isInternalUrl(url) ? 1 : 0;
        try {
            ReportManager.report(9120004, this.reportTarget, Integer.valueOf(flag), Integer.valueOf(this.position), null);
            Logger.log(decrypt_string.decrypt(new int[]{42023, 115, 85, 94, 7, 83, 72, 7, 72, 87, 66, 73, 7, 83, 79, 78, 85, 67, 7, 87, 70, 85, 83, 94, 7, 84, 68, 79, 66, 74, 66, 29, 7}) + url, new Object[0]);
            // A successful jump intent skips the generic fallback intent entirely.
            if (!launchFromUrl(url)) {
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{33598, 95, 80, 90, 76, 81, 87, 90, 16, 87, 80, 74, 91, 80, 74, 16, 95, 93, 74, 87, 81, 80, 16, 104, 119, 123, 105}), uri);
                // The plugin context need not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only non-internal URLs go through ApkInstaller.addClearTaskFlags.
                if (flag == 0) {
                    ApkInstaller.addClearTaskFlags(intent, null, url, true);
                }
                PluginManager.getInstance().getContext().startActivity(intent);
            }
            // Reached only when neither launch path threw, so event 9120005 marks a completed
            // launch while 9120004 alone marks an attempt.
            ReportManager.report(9120005, this.reportTarget, Integer.valueOf(flag), Integer.valueOf(this.position), null);
        } catch (Exception exc) {
            reportError(exc, flag, this.position);
        }
        // True is returned even after a failure, so the caller never falls back to loading the URL
        // in the web view.
        return true;
    }
}
