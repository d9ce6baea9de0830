package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Collection;

/** URL and text helpers. */
public final class StringUtil {
    /** Where a cached web resource is kept: the plugin's own cache, or the shared external one. */
    public enum SourceType {
        LOCAL, REMOTE
    }

    private StringUtil() {
    }

    /** The key a web resource is cached under: the last segment of its path (empty without one). */
    public static String extractKey(Uri uri) {
        String segment = uri == null ? null : uri.getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /** A resource without a key is looked up in the plugin's own cache, any other in the shared one. */
    public static SourceType sourceOf(String key) {
        return TextUtils.isEmpty(key) ? SourceType.LOCAL : SourceType.REMOTE;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Trimmed text, lower case; null gives "". */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** Equal texts, where null and "" count as the same. */
    public static boolean isSame(String a, String b) {
        return nullToEmpty(a).equals(nullToEmpty(b));
    }

    /** True when both URLs are set and equal, ignoring a trailing slash. */
    public static boolean matches(String url, String other) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(other)) {
            return false;
        }
        return stripSlash(url).equals(stripSlash(other));
    }

    private static String stripSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * True when the URL starts with one of the entries (an address such as ApkInstaller's list), or
     * its host is one of them or a sub-domain of one (UrlRewriter's host list).
     */
    public static boolean matchesAny(String url, Collection<String> hosts) {
        if (TextUtils.isEmpty(url) || hosts == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        for (String item : hosts) {
            if (!TextUtils.isEmpty(item) && (url.startsWith(item)
                    || host != null && (host.equals(item) || host.endsWith("." + item)))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWebUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** A bridge call: a URI with its own (not a web) scheme and a host, as the page's bridge sends. */
    public static boolean isActionUri(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.getScheme()) && !isWebUri(uri)
                && !TextUtils.isEmpty(uri.getHost());
    }

    /** URIs that open nothing outside the page: no scheme, or about:, javascript:, data: and blob:. */
    public static boolean shouldIgnore(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return TextUtils.isEmpty(scheme) || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "blob".equalsIgnoreCase(scheme);
    }

    /** True when the URL opens an activity of this app itself. */
    public static boolean isInternalUrl(String url) {
        Context context = PluginManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            ResolveInfo info = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
            return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && isWebUri(Uri.parse(url)) && Uri.parse(url).getHost() != null;
    }

    /** True when the text holds "key" followed by "value" as in key=value. */
    public static boolean hasParameter(String text, String key, String value) {
        return text != null && key != null && value != null && text.contains(key + "=" + value);
    }

    /** Adds key=value to the URL's query, encoded; a null URL or key gives the URL back. */
    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, nullToEmpty(value)).build().toString();
    }

    public static String appendParameter(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    public static String addUrlParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /** Sets key=value in the URL's query, replacing the key's old values. */
    public static String setUrlParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, nullToEmpty(value)).build().toString();
    }
}
